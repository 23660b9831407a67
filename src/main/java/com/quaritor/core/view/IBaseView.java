package com.quaritor.core.view;

/**
 * description: implement the methods that every activity should do
 */
public interface IBaseView {

}
