/*
 * View model with no members of its own; all behaviour comes from BaseViewModel.
 */
package com.quaritor.transfe.viewmodel;

import com.quaritor.core.viewmodel.BaseViewModel;

public class TransfeVM extends BaseViewModel {

}
