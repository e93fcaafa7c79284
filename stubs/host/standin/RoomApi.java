package standin;

// Stand-in for the platform's the participants of a running meeting, seen from each device, registered on PlatformServer.

public class RoomApi {
    private final PlatformServer s;

    public RoomApi(PlatformServer server) {
        s = server;
    }
}
