package com.nordaro.tbmjbusiness.bean;

/**
 * One entry of the home menu.
 */
public class HomeMenuEntity {
}
