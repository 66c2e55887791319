/*
 * Static String fields naming preference keys for security, fake passcode and alarm settings. They
 * are not final, so an assignment anywhere changes the key for every reader.
 */
package applock.fingerprint.applock.fingerprint;

public class PrefKeys {
    public static String securityMode = "security";
    public static String securityAnswer = "answer";
    public static String fakePasscodeEnable = "fake_passcode_enable";
    public static String fakePasscode = "fake_passcode";
    public static String fakePasscodeCounter = "fake_passcode_counter";
    public static String externalAlarm = "external_alarm";
    public static String disableAlarmTemporary = "disable_alarm_temporary";
}
