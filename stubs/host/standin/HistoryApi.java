package standin;

// Stand-in for the platform's meeting history (/meetinghistory...), registered on PlatformServer.

public class HistoryApi {
    private final PlatformServer s;

    public HistoryApi(PlatformServer server) {
        s = server;
    }
}
