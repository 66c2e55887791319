// Stand-in for PrettyDialog's PrettyDialogCallback (mjn1369 PrettyDialog, served by no registry): a button or icon tap.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
