/*
 * Opens the screen named by a push notification when the user taps it. dealWithCustomAction reads
 * the "type" extra of the Umeng message and, per type, builds an Intent from the other extras
 * (mostly "id", sometimes "title" and others). It then starts the target activity through the
 * shared YUIApplication. Comment and reply types first broadcast "callback_receiver_action" so
 * receivers refresh the unread count, and type "0" checks for an app update instead of opening a
 * screen.
 */
package com.obrefen.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.IconDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.ui.main.CommentActivity;
import com.obrefen.nb.ui.main.IssueMainActivity;
import com.obrefen.nb.ui.me.NewFriendActivity;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.ui.post.SerialContentActivity;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.utils.version.VersionUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.update.UmengUpdateAgent;

class PushClickHandler extends UmengNotificationClickHandler {
    final YUIApplication app;

    PushClickHandler(YUIApplication app) {
        this.app = app;
    }

    /**
     * Logs the payload at error level and stores context in the static YUIApplication.appContext
     * before branching, whatever the type turns out to be. Types without a branch, and type "1",
     * end here with no further action.
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        YUILogUtil.error("notificationClickHandler---------------------", msg.u + "------------------");
        YUILogUtil.error("notificationClickHandler---------------------", msg.extra.toString() + "------------------");
        YUIApplication.appContext = context;
        if (context == null) {
            YUILogUtil.error("onclickcontext-------------------", "null");
        } else {
            YUILogUtil.error("onclickcontext-------------------", "notnull");
        }
        String type = msg.extra.get("type");
        // A message without "type" stops here, after the logging and the appContext update.
        if (type == null) return;
        // Each branch starts its activity from app with FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when the caller is not an Activity. Branches that parse "id" with
        // Integer.parseInt need a decimal id; a non-numeric one throws NumberFormatException
        // before anything starts.
        if (type.equals("2")) {
            // 跳转到单篇文章
            int feedId = Integer.parseInt(msg.extra.get("id"));
            // Type "2" opens ArticleActivity2, while type "5" opens ArticleActivity with the same
            // int "feed_id" extra.
            Intent intent = new Intent(context, ArticleActivity2.class);
            intent.putExtra("feed_id", feedId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("1")) {
            // 不处理
        } else if (type.equals("3")) {
            // 商品和评论==>我的消息
            Intent filterIntent = new Intent("callback_receiver_action");
            // Types 3, 4 and 13 send this broadcast with type "setUnreadCount" before starting
            // their screen.
            filterIntent.putExtra("type", "setUnreadCount");
            app.sendBroadcast(filterIntent);

            // 商品评论
            int feedId = Integer.parseInt(msg.extra.get("id"));
            // CommentActivity gets app_uid "0" and type "goods"; type "4" below differs only in
            // passing type "feed".
            Intent intent = new Intent(context, CommentActivity.class);
            intent.putExtra("app_uid", "0");
            intent.putExtra("feed_id", feedId);
            intent.putExtra("type", "goods");
            intent.putExtra("title", msg.extra.get("title"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("4")) {
            // 文章评论==>我的消息
            Intent filterIntent = new Intent("callback_receiver_action");
            filterIntent.putExtra("type", "setUnreadCount");
            app.sendBroadcast(filterIntent);

            // 文章评论
            int feedId = Integer.parseInt(msg.extra.get("id"));
            Intent intent = new Intent(context, CommentActivity.class);
            intent.putExtra("app_uid", "0");
            intent.putExtra("feed_id", feedId);
            intent.putExtra("type", "feed");
            intent.putExtra("title", msg.extra.get("title"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("5")) {
            // 跳转到单篇文章
            int feedId = Integer.parseInt(msg.extra.get("id"));
            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("feed_id", feedId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("0")) {
            // 检查版本
            String versionCode = msg.extra.get("code");
            // Updates only when the pushed "code" is greater than the installed version code.
            // Example: code "42" against installed 41 runs the update, while "41" shows the toast
            // saying the app is already current. setUpdateOnlyWifi(true) limits Umeng's update to
            // Wi-Fi.
            if (Integer.parseInt(versionCode) > VersionUtil.getVersionCode(context)) {
                UmengUpdateAgent.setUpdateOnlyWifi(true);
                UmengUpdateAgent.update(context);
            } else {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("7")) {
            // 打开Event详情
            int feedId = Integer.parseInt(msg.extra.get("id"));
            Intent intent = new Intent(context, EventActivity.class);
            intent.putExtra("feed_id", feedId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("8")) {
            // 跳转到商品页面
            String goodsId = msg.extra.get("id");
            Intent intent = new Intent(context, ProductActivity.class);
            // Unlike the article branches, the goods id is passed unparsed as a String under
            // "good_id".
            intent.putExtra("good_id", goodsId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("11")) {
            // 打开抽奖页面
            Intent intent = new Intent(context, LotteryActivity.class);
            // The lottery page receives url and title straight from the extras.
            intent.putExtra("url", msg.extra.get("url"));
            intent.putExtra("title", msg.extra.get("title"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("13")) {
            // 打开回复==>我的消息
            Intent filterIntent = new Intent("callback_receiver_action");
            filterIntent.putExtra("type", "setUnreadCount");
            app.sendBroadcast(filterIntent);

            // 打开Post详情
            String postId = msg.extra.get("id");
            String title = msg.extra.get("title");
            // post_uid comes from the payload here; type "15" passes an empty string instead and
            // no title.
            String postUid = msg.extra.get("post_uid");
            Intent intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra("post_id", postId);
            intent.putExtra("title", title);
            intent.putExtra("post_uid", postUid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("15")) {
            // 跳转到帖子
            Intent intent = new Intent(context, PostDetailActivity.class);
            String postId = msg.extra.get("id");
            intent.putExtra("post_id", postId);
            intent.putExtra("post_uid", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("16")) {
            // 跳转到专题列表页面
            Intent intent = new Intent(context, IssueMainActivity.class);
            intent.putExtra("topic_id", msg.extra.get("id"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("17")) {
            // Only the circle id (weiba_id) is filled in; CircleMainActivity receives the DTO as a
            // Parcelable under "circleInfoDTO".
            CircleInfoDTO circleInfoDTO = new CircleInfoDTO();
            circleInfoDTO.setWeiba_id(msg.extra.get("id"));
            Intent intent = new Intent(context, CircleMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("circleInfoDTO", circleInfoDTO);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("18")) {
            // 跳转到专栏
            String specialId = msg.extra.get("id");
            String author = msg.extra.get("author");
            String update_time = msg.extra.get("update_time");
            String description = msg.extra.get("description");
            String name = msg.extra.get("label_name");
            String pic_top = msg.extra.get("pic_top");
            // parseImageSize turns pic_top into a size array, read as width at index 0 and height
            // at index 1 for the banner.
            int size[] = app.parseImageSize(pic_top);
            LabelDTO labelDTO = new LabelDTO();
            labelDTO.setSpecial_id(specialId);
            labelDTO.setAuthor(author);
            labelDTO.setUpdate_time(update_time);
            labelDTO.setDescription(description);
            labelDTO.setName(name);
            IconDTO bannerInfo = new IconDTO();
            bannerInfo.setAttach_url(pic_top);
            bannerInfo.setWidth(size[0]);
            bannerInfo.setHeight(size[1]);
            labelDTO.setBanner_info(bannerInfo);
            Intent intent = new Intent(context, SerialContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("labelDTO", labelDTO);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("19")) {
            // 跳转到漫画详情
            int feedId = Integer.parseInt(msg.extra.get("id"));
            Intent intent = new Intent(context, ComicDetailActivity.class);
            intent.putExtra("feed_id", feedId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("21")) {
            // Clears the pending new-friend flag before opening NewFriendActivity.
            AppState.newFriendPending = false;
            Intent intent = new Intent(context, NewFriendActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals("22")) {
            int feedId = Integer.parseInt(msg.extra.get("id"));
            // An id of 0 opens nothing.
            if (feedId != 0) {
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("feed_id", feedId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }

        }
    }

}
