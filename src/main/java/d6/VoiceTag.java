/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package d6;

public interface  VoiceTag{
}
