package com.renrolin.upintech;

import android.app.Application;

import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renrolin.upintech.im.handlers.ConvMemberEventHandler;
import com.renrolin.upintech.im.handlers.CustomMessageHandler;

import org.litepal.LitePal;

/**
 * The application: sets up what the screens use from their start.
 */
public class UpintechApplication extends Application {

    /**
     * Runs once per process, before any activity or service is created, so everything set up here
     * is ready for them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen shows pictures through ImageLoader.getInstance(); the home adapter sets its
        // own configuration later, which a second init leaves in place.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The local database of the chat history, trip status and notifications.
        LitePal.initialize(this);
        // Chat messages and member events reach the app from its start, not only once a chat is
        // open.
        AVIMMessageManager.registerDefaultMessageHandler(new CustomMessageHandler(this));
        // Both handlers are made once here and live as long as the process.
        AVIMMessageManager.setConversationEventHandler(new ConvMemberEventHandler());
    }
}
