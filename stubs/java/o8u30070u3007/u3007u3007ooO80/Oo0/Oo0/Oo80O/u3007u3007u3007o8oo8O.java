// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: an access-key / secret-key credential.
package o8u30070u3007.u3007u3007ooO80.Oo0.Oo0.Oo80O;

public class u3007u3007u3007o8oo8O implements OO88u3007Ooo {
    private String ak;
    private String sk;

    /** Access key. */
    public u3007u3007u3007o8oo8O O8(String ak) {
        this.ak = ak;
        return this;
    }

    /** Secret key. */
    public u3007u3007u3007o8oo8O oO8OO0(String sk) {
        this.sk = sk;
        return this;
    }

    @Override
    public String getAk() {
        return ak;
    }

    @Override
    public String getSk() {
        return sk;
    }
}
