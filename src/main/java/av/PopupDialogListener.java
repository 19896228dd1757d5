package av;

/** The close icon of a pop-up dialog was tapped. */
public interface PopupDialogListener {
    void onClose();
}
