/*
 * Collects a message text and a task description ID through setters or chainable methods, then
 * turns them into a LocalizableMessage.
 */
package com.soltevo.nvpf.subplugin.tools;

import com.vmware.vijava.vim25.LocalizableMessage;

public class NonlocalizedMessageBuilder {

   private String message;
   private String taskDescriptionId;

   /**
    * @param message the message to set
    */
   public void setMessage(String message) {
      this.message = message;
   }

   public NonlocalizedMessageBuilder message(String message) {
      setMessage(message);
      return this;
   }

   /**
    * @param taskDescriptionId the taskDescriptionId to set
    */
   public void setTaskDescriptionId(String taskDescriptionId) {
      this.taskDescriptionId = taskDescriptionId;
   }

   public NonlocalizedMessageBuilder taskDescriptionId(String taskDescriptionId) {
      setTaskDescriptionId(taskDescriptionId);
      return this;
   }

   /**
    * Each call makes a new message whose key appends ".description" to the ID, e.g. "clone" gives
    * "clone.description"; an unset ID yields "null.description".
    */
   public LocalizableMessage build() {
      LocalizableMessage msg = new LocalizableMessage();
      msg.setKey(taskDescriptionId + ".description");
      msg.setMessage(message);
      return msg;
   }
}
