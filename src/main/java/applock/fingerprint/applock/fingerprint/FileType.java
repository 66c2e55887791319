/*
 * Eleven constants naming file categories, including FILE and UNKNOWN.
 */
package applock.fingerprint.applock.fingerprint;

public enum FileType {VIDEO, PHOTO, AUDIO, TEXT, FILE, UNKNOWN, DOC, CONTACTS, PDF, EXCEL,APP}
