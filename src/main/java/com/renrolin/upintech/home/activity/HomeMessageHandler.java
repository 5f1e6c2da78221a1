/*
 * Turns messages posted to the home activity's handler into UI actions. Message what 0 carries a
 * SwitchFragmentEvent, whose type 0, 1 or 2 selects the home, travel or personal tab. What 1
 * carries an UpdateInfo, which is shown in an update dialog. Any other what value or event type
 * does nothing.
 */
package com.renrolin.upintech.home.activity;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.home.bean.SwitchFragmentEvent;
import com.renrolin.upintech.home.bean.UpdateInfo;
import com.renrolin.upintech.home.fragment.HomeFragment;
import com.renrolin.upintech.personal.fragment.PersonalFragment;
import com.renrolin.upintech.travel.fragment.TravelFragment;

class HomeMessageHandler implements Handler.Callback {

    final HomeActivity activity;

    HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // In case 0, msg.obj is cast without a check, so senders must attach a
        // SwitchFragmentEvent; any other object throws ClassCastException.
        switch (msg.what) {
            case 0:
                SwitchFragmentEvent event = (SwitchFragmentEvent) msg.obj;
                switch (event.getType()) {
                    case 0:
                        activity.switchFragment(HomeFragment.class.getSimpleName(), 0);
                        break;
                    case 1:
                        activity.switchFragment(TravelFragment.class.getSimpleName(), 1);
                        break;
                    case 2:
                        activity.switchFragment(PersonalFragment.class.getSimpleName(), 2);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                // A null obj is skipped, so no dialog opens without update details.
                if (msg.obj != null) {
                    UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                    activity.showUpdateDialog(updateInfo);
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }

}
