// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the text-moderation request.
package o8u30070u3007.u3007u3007ooO80.Oo0.u30070u3007oO08.u30070u3007oO08.Oo80O;

public class Oo80O {
    private OO888ou3007 body;

    public Oo80O Oo(OO888ou3007 body) {
        this.body = body;
        return this;
    }

    public OO888ou3007 getBody() {
        return body;
    }
}
