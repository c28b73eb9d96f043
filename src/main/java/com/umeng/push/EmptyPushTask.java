/*
 * Subclass of org.a.a.g.a_2 that adds no members.
 */
package com.umeng.push;

public class EmptyPushTask extends org.a.a.g.a_2 {


}
