// Stand-in for the ShareSDK platform handed to the share callbacks; the callers use none of its members.
package cn.sharesdk.framework;

public class Platform {
}
