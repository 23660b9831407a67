/*
 * Base view model that keeps a reference to its view and a shared set of stream subscriptions, and
 * releases both when the model is cleared. create asks ViewModelProvider for the model, so the
 * same owner and class get the same instance back. The two-argument form builds that instance with
 * DefaultFactory.
 */
package com.quaritor.core.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quaritor.core.view.IBaseView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.reflect.Constructor;

/**
 * description: 必须使用无参构造
 */
public class BaseViewModel extends ViewModel {

    /**
     * Subclasses add their subscriptions here so that onCleared can dispose of them together.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected IBaseView iView;

    public void bindView(IBaseView iView) {
        this.iView = iView;
    }

    public static ViewModel create(@NonNull ViewModelStoreOwner owner, @NonNull Class<? extends BaseViewModel> cls) {
        return new ViewModelProvider(owner, new DefaultFactory()).get(cls);
    }

    public static ViewModel create(@NonNull ViewModelStoreOwner owner, @NonNull Class<? extends BaseViewModel> cls, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(owner, factory).get(cls);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        // After clearing, iView is null, so code that runs later must not rely on the view.
        iView = null;
    }

    /**
     * Builds the view model reflectively from its constructor without parameters.
     */
    static class DefaultFactory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                // Lets a constructor without parameters be used even when it is not public.
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                // The real error reaches the caller instead of a null view model.
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

}
