/*
 * Process-wide object registry: a lazily created singleton wraps a HashMap, put stores any value
 * and returns the store for chaining, and get hands back the value cast to whatever type the
 * caller expects.
 */
package com.seltavia.util;

import java.util.HashMap;
import java.util.Map;

public class ObjectStore {

    private static class InstanceHolder{
        public static ObjectStore instance=new ObjectStore();
    }

    public static ObjectStore getInstance(){
        return InstanceHolder.instance;
    }
    private Map<String,Object> store=new HashMap<>();

    public String formatString(String format,String args){
        return String.format(format,args);
    }

    public <T> T get(String name){
        if(store!=null){
           Object object= store.get(name);
           if(object==null){
               return null;
           }
            // The cast is unchecked, so a wrong expected type fails at the caller's assignment
            // with ClassCastException.
            return (T) object;
        }
        return null;
    }

    public  <T> ObjectStore put(String name,T obj){
        if(store==null){
            store=new HashMap();
        }

        store.put(name,obj);
        return this;
    }

}
