package standin;

// Stand-in for the platform's account security, feedback, log reports, devices and cancellation (/user/..., /login/cancellation..., /feedback, /logreport), registered on PlatformServer.

public class AccountApi {
    private final PlatformServer s;

    public AccountApi(PlatformServer server) {
        s = server;
    }
}
