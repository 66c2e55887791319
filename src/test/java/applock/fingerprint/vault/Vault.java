package applock.fingerprint.vault;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import java.io.File;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;

/** Steps the vault tests share. */
public final class Vault {
    public static final int PHOTO = 0, VIDEO = 1, DOCUMENT = 2, AUDIO = 3;

    private Vault() {
    }

    /** From the main screen: the vault, then the "Local" area of the tab at this position. */
    static User openLocal(User user, int tab) {
        return openArea(user, tab, tab == VIDEO ? R.id.layoutNoVideoLocal : R.id.layoutNoImageLocal);
    }

    /** From the main screen: the vault, then this area of the tab at this position. */
    public static User openArea(User user, int tab, int areaId) {
        return openTabArea(user.tap(R.id.main_vault), tab, areaId);
    }

    /** In the vault: this area of the tab at this position. */
    public static User openTabArea(User user, int tab, int areaId) {
        ViewPager pager = user.view(R.id.view_pager);
        pager.setCurrentItem(tab);
        user.idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        View area = page.getView().findViewById(areaId);
        assertNotNull(area);
        area.performClick();
        return user.settle();
    }

    /**
     * A document Uri of the system Files app for a file under the primary storage, as it hands out from its storage root,
     * or from its Downloads root for a file MediaStore knows ("msf:" and the file's media row). The providers are put on
     * the device (Robolectric has none) so that their Uris count as documents.
     */
    static Uri filesAppDocument(User user, String relativePath) {
        return document(user, "com.android.externalstorage.documents", "primary:" + relativePath);
    }

    static Uri downloadsDocument(User user, Uri mediaRow) {
        return document(user, "com.android.providers.downloads.documents", "msf:" + mediaRow.getLastPathSegment());
    }

    private static Uri document(User user, String authority, String documentId) {
        ComponentName provider = new ComponentName("com.android.providers", authority);
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.packageName = provider.getPackageName();
        info.name = provider.getClassName();
        shadowOf(user.app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(user.app.getPackageManager()).addIntentFilterForProvider(provider, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return DocumentsContract.buildDocumentUri(authority, documentId);
    }

    /** Answers the picker the screen started (for a result) with these items, as the system picker would. */
    public static void pick(User user, Uri... items) {
        Intent request = shadowOf(user.activity()).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (items.length == 1) {
            result.setData(items[0]);
        } else {
            result.setClipData(ClipData.newRawUri("", items[0]));
            for (int i = 1; i < items.length; i++) result.getClipData().addItem(new ClipData.Item(items[i]));
        }
        shadowOf(user.activity()).receiveResult(request, Activity.RESULT_OK, result);
        user.settle();
    }

    /** Waits for the hide/unhide progress dialog to show its summary, returns it and taps its OK. */
    public static String finishTask(User user) {
        user.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View finish = dialog == null ? null : dialog.findViewById(R.id.tv_finish);
            return finish != null && finish.getVisibility() == View.VISIBLE;
        });
        String summary = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish)).getText().toString();
        user.tapText("OK");
        return summary;
    }

    /** Taps the button showing this text in the dialog on top, leaving what it starts outside the app (a chooser, a viewer) unanswered. */
    static void press(User user, String text) {
        View shown = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", shown);
        while (!shown.isClickable()) shown = (View) shown.getParent();
        shown.performClick();
        user.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the first card of a folder list or carousel (its scale animation runs first), then waits for the view. */
    static User open(User user, int cardId, int shownId) {
        shows(user, cardId).tap(cardId).idle(Duration.ofSeconds(1)).settle();
        return shows(user, shownId);
    }

    static User shows(User user, int id) {
        return user.waitFor(() -> user.activity().findViewById(id) != null);
    }

    static File vault(User user, String path) {
        return new File(user.app.getFilesDir(), "lockerVault/" + path);
    }
}
