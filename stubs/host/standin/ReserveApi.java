package standin;

// Stand-in for the platform's scheduled meetings (/reserve/..., /cycle/conf, time zones), registered on PlatformServer.

public class ReserveApi {
    private final PlatformServer s;

    public ReserveApi(PlatformServer server) {
        s = server;
    }
}
