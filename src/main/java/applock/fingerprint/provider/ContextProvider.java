package applock.fingerprint.provider;

/**
 * Marks a holder of a Context (see AppContextHolder).
 */
public interface ContextProvider {
}
