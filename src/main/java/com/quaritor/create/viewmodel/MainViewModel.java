/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.quaritor.create.viewmodel;

import com.quaritor.core.viewmodel.BaseViewModel;

public class MainViewModel extends BaseViewModel {
}
