/*
 * Declares one method that receives a MaterialCalendarView to inject into.
 */
package com.melraren.peace.meditations.view.calendar;

public interface MaterialCalendarView_GeneratedInjector {
  void injectMaterialCalendarView(MaterialCalendarView materialCalendarView);
}
