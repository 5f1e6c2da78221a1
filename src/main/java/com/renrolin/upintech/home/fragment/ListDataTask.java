/*
 * Turns fetched banner and recommendation lists into fragment state on a worker thread: it sorts
 * recommendations into note and spot groups, builds the list rows, and hands every change to
 * fragment fields to the fragment's handler. Posted runnables come before the messages sent 20 ms
 * later, so choices are replaced before banner message 2, and items and the cache are written
 * before list message 3.
 */
package com.renrolin.upintech.home.fragment;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.LabelInfo;
import com.renrolin.upintech.home.bean.Recomments;

import java.util.ArrayList;
import java.util.List;

class ListDataTask implements Runnable {
    final List recommendations;
    final List choices;
    final HomeFragment fragment;

    ListDataTask(HomeFragment fragment,List choices,List recommendations) {
        this.fragment = fragment;
        this.choices = choices;
        this.recommendations = recommendations;
    }

    @Override
    public void run() {
        if (choices != null && choices.size() > 0) {
            // Fragment lists are only changed on the handler's thread, never from this worker.
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.choices.clear();
                    fragment.choices.addAll(choices);
                }
            });
            fragment.handler.sendEmptyMessageDelayed(2,20);
        }

        if (recommendations != null && recommendations.size() > 0){
            final List<ElementObj> newItems = new ArrayList<>();
            // 区分笔记列表和景点列表
            List<Recomments> noteList = new ArrayList<>();
            List<Recomments> spotList = new ArrayList<>();
            for (Object o : recommendations){
                Recomments bean = (Recomments) o;
                // A group counts as notes only when its first item has type "note"; empty groups
                // and all other groups count as spots.
                if (bean.recommendedItems.size() > 0 && "note".equals(bean.recommendedItems.get(0).type)){
                    noteList.add(bean);
                }else{
                    spotList.add(bean);
                }
            }

            // At most three spot groups become rows, so five spots give rows from indices 0 to 2,
            // while saveCache still stores all five.
            for (int i = 0;i < 3 && i < spotList.size();i++){
                newItems.add(new ElementObj(0,spotList.get(i)));
            }

           LabelInfo info = new LabelInfo();
            // Only the first note group is shown, as a kind 2 label followed by one kind 1 row per
            // item.
            if (noteList.size() > 0){
                Recomments bean = noteList.get(0);
                info.subTitle = bean.subTitle;
                info.title = bean.title;
                info.id = bean.id;
                newItems.add(new ElementObj(2,info));
                for ( Recomments.RecommendedItemsEntity itemsEntity : bean.recommendedItems){
                    newItems.add(new ElementObj(1,itemsEntity));
                }
            }

            // The fragment's items list is replaced on the main thread; the adapter is told through
            // the main-thread handler. saveCache runs there too, after the choices posted above,
            // because it writes the fragment's choices field.
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.items.clear();
                    fragment.items.addAll(newItems);
                    fragment.saveCache(noteList, spotList);
                }
            });
            fragment.handler.sendEmptyMessageDelayed(3,20);
        }
    }
}
