/*
 * Keeps one shared registry of handlers, filed under each handler's key in one of four maps chosen
 * by the handler's class. register appends a handler to the list for its key and unregister
 * removes one matching entry. post and postWithParam look up the list for a name and call each
 * VoidEvent or ParamEvent handler in registration order, on the calling thread. Lists are created
 * on first use and stay in their map after they empty, and nothing here takes a lock.
 */
package com.seltavia.eventbus;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * eventBus
 */
public class EventBus {
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final EventBus instance = new EventBus();
    private HashMap<String, List<VoidEvent>> voidHandlers;
    private HashMap<String, List<ParamEvent>> paramHandlers;
    private HashMap<String, List<ResultEvent>> resultHandlers;
    private HashMap<String, List<ParamResultEvent>> paramResultHandlers;

    private EventBus() {
        voidHandlers = new HashMap<>();
        paramHandlers = new HashMap<>();
        resultHandlers = new HashMap<>();
        paramResultHandlers = new HashMap<>();
    }

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * VoidEvent, ParamEvent, ResultEvent and ParamResultEvent each extend Event directly, so at
     * most one branch below matches, and a direct Event subclass matches none and is silently
     * skipped. Registering the same object twice stores it twice, so one post calls it twice.
     * Returns this so calls can be chained.
     */
    public EventBus register(Event e) {
        List<VoidEvent> voidEvents;
        List<ParamEvent> paramEvents;
        List<ResultEvent> resultEvents;
        List<ParamResultEvent> paramResultEvents;
        if (e instanceof VoidEvent) {
            voidEvents = voidHandlers.get(e.key);
            if (voidEvents == null) {
                voidEvents = new ArrayList<>();
                voidHandlers.put(e.key, voidEvents);
            }
            voidEvents.add((VoidEvent) e);
        }
        if (e instanceof ParamEvent) {
            paramEvents = paramHandlers.get(e.key);
            if (null == paramEvents) {
                paramEvents = new ArrayList<>();
                paramHandlers.put(e.key, paramEvents);
            }
            paramEvents.add((ParamEvent) e);
        }
        if (e instanceof ResultEvent) {
            resultEvents = resultHandlers.get(e.key);
            if (null == resultEvents) {
                resultEvents = new ArrayList<>();
                resultHandlers.put(e.key, resultEvents);
            }
            resultEvents.add((ResultEvent) e);
        }
        if (e instanceof ParamResultEvent) {
            paramResultEvents = paramResultHandlers.get(e.key);
            if (null == paramResultEvents) {
                paramResultEvents = new ArrayList<>();
                paramResultHandlers.put(e.key, paramResultEvents);
            }
            paramResultEvents.add((ParamResultEvent) e);
        }
        return this;
    }

    public void post(String functionName) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one throws
        // NullPointerException before any handler runs.
        if (TextUtils.isEmpty(functionName)) {
            throw new NullPointerException("functionName is empty");
        }
        List<VoidEvent> voidEvents = voidHandlers.get(functionName);
        if (null != voidEvents) {
            // This walks a copy of the list, so a handler may register or unregister under the same
            // key during the post.
            for (VoidEvent event : new ArrayList<>(voidEvents)) {
                if (event != null) {
                    event.onEvent();
                }
            }
        }
    }

    /**
     * Handlers are picked by key alone, and param is passed to each one unchecked, so a handler
     * declared for another parameter type fails with ClassCastException when its onEvent receives
     * the value.
     */
    public <Param> void postWithParam(String functionName, Param param) {
        if (TextUtils.isEmpty(functionName)) {
            throw new NullPointerException("functionName is empty");
        }
        List<ParamEvent> paramEvents = paramHandlers.get(functionName);
        if (paramEvents != null) {
            for (ParamEvent event : new ArrayList<>(paramEvents)) { // a handler may unregister itself
                if (event != null) {
                    event.onEvent(param);
                }
            }
        }
    }

    /**
     * Removes only the first entry equal to e, so a handler registered twice needs two calls. An
     * emptied list is kept under its key, and an unknown key or an empty list does nothing.
     */
    public void unregister(Event e) {
        if (e instanceof VoidEvent) {
            if (voidHandlers.containsKey(e.key)) {
                List<VoidEvent> voidEvents = voidHandlers.get(e.key);
                if (voidEvents != null && voidEvents.size() > 0) {
                    voidEvents.remove(e);
                }
            }
        }
        if (e instanceof ParamEvent) {
            if (paramHandlers.containsKey(e.key)) {
                List<ParamEvent> paramEvents = paramHandlers.get(e.key);
                if (paramEvents != null && paramEvents.size() > 0) {
                    paramEvents.remove(e);
                }
            }
        }
        if (e instanceof ResultEvent) {
            if (resultHandlers.containsKey(e.key)) {
                List<ResultEvent> resultEvents = resultHandlers.get(e.key);
                if (resultEvents != null && resultEvents.size() > 0) {
                    resultEvents.remove(e);
                }
            }
        }
        if (e instanceof ParamResultEvent) {
            if (paramResultHandlers.containsKey(e.key)) {
                List<ParamResultEvent> paramResultEvents = paramResultHandlers.get(e.key);
                if (paramResultEvents != null && paramResultEvents.size() > 0) {
                    paramResultEvents.remove(e);
                }
            }
        }
    }
}
