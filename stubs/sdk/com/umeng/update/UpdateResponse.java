// Stand-in for Umeng update (not served by any registry here): an update answer, only passed around.
package com.umeng.update;

public class UpdateResponse {
}
