package app.profile;

/** Told how a profile install went. */
public interface InstallResultCallback {
    void reportCompressed();

    void reportResultCode(int resultCode, Object extra);
}
