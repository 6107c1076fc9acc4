/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.melraren.peace.meditations.view.calendar;

public final class MaterialCalendarView_IA {

}
