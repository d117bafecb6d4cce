// Stand-in for the cloud text-moderation SDK that billing.TextChecker calls under renamed names (the
// service is unreachable here): the client checks the text against a list of banned words it keeps.
// This type: the credential the client is built with.
package o8u30070u3007.u3007u3007ooO80.Oo0.Oo0.Oo80O;

public interface OO88u3007Ooo {
    String getAk();

    String getSk();
}
