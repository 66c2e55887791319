/*
 * draw turns dot indexes into touch events on a pattern view, and setPattern uses it to set a 3x3
 * pattern through settings. The tests then start the app again with User.start and draw on the
 * lock screen. They cover unlocking with a wrong or too-short pattern, switching to a 4x4 grid and
 * deleting the pattern, and a decoy pattern. Two more tests cover ways out of a forgotten pattern
 * that end with a PIN lock.
 */
package applock.fingerprint.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.FakePatternActivity;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.LockActivityPattern;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

    /** Drags a finger over the given dots (numbered row by row) of a pattern grid, then lifts it. */
    public static User draw(User user, int id, int columns, int rows, int... cells) {
        return draw(user, user.view(id), columns, rows, cells);
    }

    public static User draw(User user, android.view.View view, int columns, int rows, int... cells) {
        // The view is split evenly into cells; w and h are the width and height of one cell.
        float w = view.getWidth() / (float) columns, h = view.getHeight() / (float) rows;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each dot is the center of its cell: for cell 5 on a 3x3 grid, column 5 % 3 = 2 and
            // row 5 / 3 = 1, so x = 2.5 w and y = 1.5 h.
            float x = (cells[i] % columns + 0.5f) * w, y = (cells[i] / columns + 0.5f) * h;
            // The first dot presses down and the rest are moves, each one millisecond after the
            // one before, all in one gesture that starts at t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift ends the gesture one millisecond after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
        // settle lets the screen react, for instance by opening the next activity, before the
        // caller checks it.
        return user.settle();
    }

    /** Settings, unlock settings, pattern: draws the pattern twice on the 3x3 grid and saves it. */
    public static User setPattern(User user, int... cells) {
        user.tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.patternLock);
        // The first drawing enters the pattern and the second confirms it before saving.
        draw(user, R.id.patternView1, 3, 3, cells);
        draw(user, R.id.patternView1, 3, 3, cells);
        return user.tap(R.id.save);
    }

    @Test
    public void aPatternSetInSettingsUnlocksTheNextStart() throws Exception {
        User user = setPattern(User.firstRun("1234"), 0, 1, 2, 5);
        // Cells 0, 1, 2, 5 are the row-column pairs (0,0), (0,1), (0,2), (1,2); the stored string
        // must not contain them in this zero-padded form.
        assertFalse("kept in plain text", user.prefs().getString("patternString", "").contains("000-000&000-001&000-002&001-002"));

        User again = User.start();
        assertTrue(again.activity() instanceof LockActivityPattern);
        // A wrong pattern of valid length leaves the lock screen up.
        draw(again, R.id.patternView1, 3, 3, 0, 4, 8, 5);
        assertTrue(again.activity() instanceof LockActivityPattern);
        draw(again, R.id.patternView1, 3, 3, 0, 1, 2);
        assertTrue("three dots are too short", again.activity() instanceof LockActivityPattern);
        draw(again, R.id.patternView1, 3, 3, 0, 1, 2, 5);
        assertTrue(again.activity() instanceof MainActivity);
    }

    @Test
    public void aPatternIsChangedOnAnotherGridThenDeleted() throws Exception {
        User user = setPattern(User.firstRun("1234"), 0, 1, 2, 5);
        user = User.start();
        draw(user, R.id.patternView1, 3, 3, 0, 1, 2, 5);
        user.tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.frameChangePattern);
        ((Spinner) user.view(R.id.spinner)).setSelection(2);
        // Idling after spinner item 2 is selected lets the screen switch to the grid drawn on
        // next, patternView3, which is treated as 4x4.
        user.idle();
        // On a 4x4 grid cells 0, 5, 10, 15 form the diagonal: 5 gives column 1 and row 1, and 15
        // gives column 3 and row 3.
        draw(user, R.id.patternView3, 4, 4, 0, 5, 10, 15);
        draw(user, R.id.patternView3, 4, 4, 0, 5, 10, 15);
        user.tap(R.id.save);

        User again = User.start();
        draw(again, R.id.patternView3, 4, 4, 0, 5, 10, 15);
        assertTrue(again.activity() instanceof MainActivity);

        again.tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.frameChangePattern);
        again.menu(R.id.item_delete).tapText("Delete");
        // Deleting clears pattern_status, and the next start falls back to the PIN lock with the
        // first-run PIN.
        assertFalse(again.prefs().getBoolean("pattern_status", true));
        User pin = User.start();
        assertTrue(pin.activity() instanceof LockActivity);
        pin.pin("1234");
        assertTrue(pin.activity() instanceof MainActivity);
    }

    @Test
    public void theFakePatternOpensTheDecoyVault() throws Exception {
        User user = setPattern(User.firstRun("1234"), 0, 1, 2, 5);
        user = User.start();
        draw(user, R.id.patternView1, 3, 3, 0, 1, 2, 5);
        user.tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.frameFakePattern);
        assertTrue(user.activity() instanceof FakePatternActivity);
        user.tap(R.id.flEnable);
        // The decoy, cells 6, 7, 8, 5, runs along the bottom row and up to the middle right, apart
        // from the real pattern.
        draw(user, R.id.patternView1, 3, 3, 6, 7, 8, 5);
        draw(user, R.id.patternView1, 3, 3, 6, 7, 8, 5);
        user.tap(R.id.save);
        assertTrue(user.prefs().getBoolean("fake_pattern_enable", false));

        User again = User.start();
        draw(again, R.id.patternView1, 3, 3, 6, 7, 8, 5);
        // The decoy opens the fake vault, while the real pattern below still opens the main
        // screen.
        assertTrue(again.activity() instanceof VaultMainActivityFake);
        User real = User.start();
        draw(real, R.id.patternView1, 3, 3, 0, 1, 2, 5);
        assertTrue(real.activity() instanceof MainActivity);
    }

    @Test
    public void aForgottenPatternGivesWayToANewPinThroughTheSecurityAnswer() throws Exception {
        setPattern(User.firstRun("1234"), 0, 1, 2, 5);
        User user = User.start();
        // The option's label comes from a string resource, so the tap follows the text the screen
        // shows.
        user.tap(R.id.tvForget).tapText(user.app.getString(R.string.via_security_answer));
        user.type(R.id.answer, "rex").tap(R.id.btn_login);
        // The new PIN 5555 is typed, an OK dialog is closed and the PIN is typed twice more before
        // the main screen shows.
        user.pin("5555").tapText("OK").pin("5555").pin("5555");
        assertTrue(user.activity() instanceof MainActivity);
        user.tap(R.id.main_settings);
        // Settings now show PIN as the unlock mode, and a new start shows the PIN lock rather than
        // the pattern.
        assertEquals(user.app.getString(R.string.unlock_mode_pin), user.text(R.id.tvUnlockMode));
        assertTrue(User.start().activity() instanceof LockActivity);
    }

    @Test
    public void mailingTheForgottenPinSwitchesThePatternLockBackToPin() throws Exception {
        // The mail server helper from LockUnlockTest is set up before any recovery mail is sent.
        LockUnlockTest.mailServer();
        User user = setPattern(User.firstRun("1234"), 0, 1, 2, 5);
        user = User.start();
        draw(user, R.id.patternView1, 3, 3, 0, 1, 2, 5);
        user.tap(R.id.main_settings).tap(R.id.frameSecuritySettings).tap(R.id.rl_recovery);
        // A recovery mail address is saved in security settings so the forgotten-PIN mail has an
        // address to go to.
        user.type(R.id.editText1, "owner@example.com").menu(R.id.item_save);

        User locked = User.start();
        locked.tap(R.id.tvForget).tapText(locked.app.getString(R.string.via_mail)).tapText(locked.app.getString(R.string.send_mail));
        // locktype is read with a fallback of 1, so the wait lasts until the mail step stores 0;
        // after that, PIN 1234 unlocks the next start.
        locked.waitFor(() -> locked.prefs().getInt("locktype", 1) == 0);
        assertTrue(User.start().pin("1234").activity() instanceof MainActivity);
    }
}
