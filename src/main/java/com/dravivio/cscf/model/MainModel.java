package com.dravivio.cscf.model;

/**
 * The ac_main layout's "model" variable; the layout binds none of its values.
 */
public class MainModel {
}
