package base;

/** A part of the mode settings panel that its presenter fills. */
public interface IBaseView {
}
