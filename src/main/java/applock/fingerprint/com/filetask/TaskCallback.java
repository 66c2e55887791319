/*
 * Receives the start, each copied file's destination path, and the final result with counts and
 * path lists.
 */
package applock.fingerprint.com.filetask;

import applock.fingerprint.applock.fingerprint.AuthResult;

import java.util.ArrayList;

public interface TaskCallback {
    void onTaskStarted();

    void onTaskFinished(AuthResult result, int successCount, int failCount, ArrayList<String> keptPaths, ArrayList<String> copiedPaths);

    void onFileCopied(String path);
}
