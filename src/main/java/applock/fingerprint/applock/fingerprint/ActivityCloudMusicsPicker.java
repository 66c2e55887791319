package applock.fingerprint.applock.fingerprint;

/**
 * Picks phone audio files and hides them into the cloud audios folder, where ActivityCloudMusics backs them up.
 */
public class ActivityCloudMusicsPicker extends ActivityCloudPicturePicker {
    {
        pickType = "audio/*";
        importKind = 4;
    }
}
