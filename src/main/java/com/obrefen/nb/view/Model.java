/*
 * Holds one item's id, int image_path, publisher, publish time, mark, title and body as public
 * fields, filled directly or by the all-fields constructor, and copies them into an Android Bundle
 * under fixed upper-case keys.
 */
package com.obrefen.nb.view;

import android.os.Bundle;

public class Model {

    public String body;

    public String mark;

    public int id;

    public String publish_at;

    public String publish_user;

    public String title;

    public int image_path;

    public Model() {}

    public Model(int id, int image_path, String publish_user, String publish_at, String mark, String title, String body) {
        this.id = id;
        this.image_path = image_path;
        this.publish_user = publish_user;
        this.publish_at = publish_at;
        this.mark = mark;
        this.title = title;
        this.body = body;
    }

    /**
     * A new Bundle is built on each call, so later changes to the fields do not alter bundles
     * already returned; readers must use the same key names.
     */
    public Bundle to_bundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", this.id);
        bundle.putInt("IMAGE_PATH", this.image_path);
        bundle.putString("PUBLISH_USER", this.publish_user);
        bundle.putString("MARK", this.mark);
        bundle.putString("TITLE", this.title);
        bundle.putString("BODY", this.body);
        bundle.putString("PUBLISH_AT", this.publish_at);
        return bundle;
    }
}
