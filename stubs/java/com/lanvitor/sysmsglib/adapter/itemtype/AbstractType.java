package com.lanvitor.sysmsglib.adapter.itemtype;

/**
 * Stand-in for the message-center SDK's custom message item type (the app adds none).
 */
public abstract class AbstractType {
}
