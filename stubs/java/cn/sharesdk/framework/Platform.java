// Stand-in for the share SDK's share platform and its share parameters; the app uses them only
// as types (in the share kit's callback interfaces).
package cn.sharesdk.framework;

public abstract class Platform {

    public static class ShareParams {
    }
}
