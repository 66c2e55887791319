package applock.fingerprint.applock.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Single-choice list of the face-down actions; the choice goes to the activity that shows it.
 * The "position" argument is the choice checked when it opens.
 */
public class RadioDialogFragment extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] options = {"Close this app", "Open App", "Open Web"};
        return new AlertDialog.Builder(getActivity())
                .setTitle("Face down action")
                .setSingleChoiceItems(options, getArguments().getInt("position", 0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((OnOptionSelectedListener) getActivity()).onOptionSelected(which);
                    }
                })
                .create();
    }
}
