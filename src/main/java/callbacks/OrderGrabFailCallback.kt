/*
 * Declares a callback type whose base contract is parameterized with CallbackPayload.
 */
package callbacks

interface OrderGrabFailCallback : contract.BaseCallback<model.CallbackPayload>
