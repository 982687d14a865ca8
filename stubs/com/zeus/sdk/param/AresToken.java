// Stand-in for the SDK's sign-in token: no sign-in is done, so it holds nothing.
package com.zeus.sdk.param;

public class AresToken {
}
