/*
 * Retrofit CallAdapter factory that handles only service methods returning LiveData<X>. It records
 * whether X's raw type is LiveBaseModel and gives X to LiveDataCallAdapter as the body type.
 */
package com.seltavia.net.calladapter;

import androidx.lifecycle.LiveData;

import com.seltavia.net.rx_net.model.LiveBaseModel;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // Returning null tells Retrofit to try the next registered factory for this return type.
        if (rawType != LiveData.class) {
            return null;
        }

        // The cast requires the method's return type to be written with a type argument.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        boolean isLiveBaseModel = false;
        if (rawObservableType == LiveBaseModel.class) {
            isLiveBaseModel = true;
        }

        // X must itself be generic. For example, LiveData<LiveBaseModel<User>> is accepted, but
        // LiveData<String> is rejected here.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        return new LiveDataCallAdapter<Object>(observableType, isLiveBaseModel);
    }
}
