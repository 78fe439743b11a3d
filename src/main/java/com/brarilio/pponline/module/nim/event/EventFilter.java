/*
 * Drops events that are older than the newest one already seen from the same publisher for the
 * same event type. A single shared instance keeps a map from (type, account) to the last recorded
 * publish time. Results therefore depend on every earlier call, not only on the current list.
 */
package com.brarilio.pponline.module.nim.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    /**
     * Holder class: the instance is created the first time getInstance reads it.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * 过滤接过来的事件，丢弃发布时间早于已记录时间的事件
     *
     * @param eventList 待过滤的事件
     * @return 过滤后的事件，输入为空时返回 null
     */
    public List<Event> filterOlderEvent(List<Event> eventList) {
        // Empty or null input gives null, not an empty list, so callers must check for null.
        if (eventList == null || eventList.isEmpty()) return null;
        List<Event> newEventList = new ArrayList<>();
        for (Event e : eventList) {
            KeyModel key = new KeyModel(e.getEventType(), e.getPublisherAccount());
            long publishTime = e.getPublishTime();
            // Only strictly older events are dropped, and an equal time passes and is recorded
            // again. Example: with 100 recorded, an event at 90 is skipped and one at 100 is kept.
            // Order within one list matters: 200 then 150 for the same key keeps only 200.
            if (timeFilter.containsKey(key) && publishTime < timeFilter.get(key)) {
                continue;
            }
            timeFilter.put(key, publishTime);
            newEventList.add(e);
        }
        return newEventList;
    }

    private static class KeyModel {
        private int eventType;
        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return eventType;
            } else {
                // Example: type 1 with an id hashing to 2 gives 1 + 64 = 65. Keys that are equal
                // by equals give the same hash, including a null id, which hashes to the type
                // alone.
                return eventType + 32 * id.hashCode();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof KeyModel)) {
                return false;
            } else {
                KeyModel m = (KeyModel) o;
                if (eventType == m.eventType) {
                    if (id == null) {
                        return m.id == null;
                    } else {
                        return id.equals(m.id);
                    }
                } else {
                    return false;
                }
            }
        }
    }
}
