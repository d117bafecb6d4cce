// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the service region.
package o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.ou3007;

public class Oo0_2 {
    private final String id;

    private Oo0_2(String id) {
        this.id = id;
    }

    /** The region of that id, e.g. "cn-north-4". */
    public static Oo0_2 〇0〇oO08(String id) {
        if (id == null || id.trim().isEmpty()) {
            throw new IllegalArgumentException("unknown region: " + id);
        }
        return new Oo0_2(id);
    }

    public String getId() {
        return id;
    }
}
