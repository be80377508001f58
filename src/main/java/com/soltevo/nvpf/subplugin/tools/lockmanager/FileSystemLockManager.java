package com.soltevo.nvpf.subplugin.tools.lockmanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

/**
 * File system implementation of the lock manager. Each resource that is locked,
 * will have (in the lock directory) an associated lock file whose name is based
 * on the resource ID. The client ID is written into the resource lock file.
 * Lock files are stored in the lock directory
 */
public class FileSystemLockManager implements LockManager
{
   private File           lockDirectory;

   private static final Object TAKEOVER_MUTEX = new Object();

   private static final String PROPERTY_NAME_CLIENT_ID   = "clientId";
   private static final String PROPERTY_NAME_EXPIRATION  = "expiration";
   private static final String PROPERTY_NAME_RESOURCE_ID = "resourceId";

   private static final String EXPIRATION_DATE_FORMAT    = "yyyy-MM-dd'T'HH:mm:ssZ";
   private static final String LOCK_FILE_EXTENSION       = "lock";

   public FileSystemLockManager()
   {
   }

   public FileSystemLockManager(File lockDirectory)
   {
      this();
      setLockDirectory(lockDirectory);
   }

   /**
    * Acquire the required locks to the resources so that all the resources
    * avoid being modified by other clients while the locks are held. The locks
    * expire after 120 seconds. An AcquireLockException is thrown if a resource
    * is locked by another client whose lock has not expired yet.
    * 
    * @param clientId    The ID of the client acquiring the lock
    * @param resourceIds The IDs of the resources to lock
    *
    * @throws         AcquireLockException when the client is unable to acquire all of the 
    *                 required locks. In this case the newly acquired locks are released.
    */
   public void acquireLocks(String clientId, String ... resourceIds)
      throws AcquireLockException
   {
      // Delegates with a fixed 120-second timeout, the same 120 seconds used as the fallback
      // expiry for lock files that carry no expiration property.
      acquireLocks(clientId, LockManager.DEFAULT_TIMEOUT_SECONDS, resourceIds);
   }

   /**
    * Acquire the required locks to the resources so that all the resources
    * avoid being modified by other clients while the locks are held. An
    * AcquireLockException is thrown if a resource is locked by another client
    * whose lock has not expired yet.
    * 
    * @param clientId       The ID of the client acquiring the lock
    * @param timeoutSeconds The number of seconds until the lock expires. If the
    *                       client wants to renew a lock it has already acquired, it will
    *                       need to call this method again before the timeout expires to
    *                       ensure uninterrupted ownership of the lock
    * @param resourceIds    The IDs of the resources to lock
    *
    * @throws         AcquireLockException when the client is unable to acquire all of the 
    *                 required locks. In this case the newly acquired locks are released.
    */
   public void acquireLocks(String clientId, int timeoutSeconds, String ... resourceIds)
      throws AcquireLockException
   {
      AcquireLockException acquireLockException = null;
      // Only locks created by this call are tracked, so a failure rolls back just those and leaves
      // locks this client already held before the call untouched.
      Set<String> resourcesWithNewLocksAcquired = new HashSet<String>();
      for(String resourceId : resourceIds)
      {
         try
         {
            final boolean newLockAcquired = acquireLock(clientId, timeoutSeconds, resourceId);
            if(newLockAcquired)
            {
               resourcesWithNewLocksAcquired.add(resourceId);
            }
         }
         catch(AcquireLockException e)
         {
            // this throws also means the safe removal of the locks already acquired
            acquireLockException = e;
            // Stops at the first resource that cannot be locked; the remaining resource IDs are
            // never tried.
            break;
         }
      }

      if(null != acquireLockException)
      {
         try
         {
            // Rollback runs with the same client ID, so releaseLock deletes only files this client
            // owns.
            releaseLocks(clientId, resourcesWithNewLocksAcquired.toArray(new String[0]));
         }
         catch(ReleaseLockException e)
         {
            // ignored, we still want the AcquireLockException thrown
         }

         throw acquireLockException;
      }
   }

   /**
    * Acquire the lock to the resource so that it avoid being modified by
    * other clients while the lock is held. An expired lock of another client
    * is removed and replaced.
    * 
    * @param clientId       The ID of the client acquiring the lock
    * @param timeoutSeconds The number of seconds until the lock expires
    * @param resourceId     The ID of the resource to lock
    * 
    * @return         true if the lock was acquired properly and false if no new lock was acquired 
    *                 (because this client has already acquired this lock previously)
    * @throws         AcquireLockException when the resource is locked by another client.
    */
   private boolean acquireLock(String clientId, int timeoutSeconds, String resourceId)
      throws AcquireLockException
   {
      File lockFile = getLockFile(resourceId);
      try
      {
         // createNewFile is atomic with respect to other creators of the same path, so only one
         // caller can win a lock that did not exist yet.
         if(lockFile.createNewFile())
         {
            // file didn't exist... so create it and place lock properties inside

            writeLockFile(clientId, timeoutSeconds, resourceId, lockFile);
         }
         else
         {
            // file already exists... figure out if it's still valid and who holds
            // the lock

            Properties currentLockProperties = loadProperties(lockFile);
            // A lock file with no clientId property never matches any client, so it can only be
            // taken over once it has expired.
            String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);
            // Computed before the ownership check even though the same-client branch does not use
            // it; a malformed expiration string throws a RuntimeException here for every caller,
            // including the holder.
            Date expirationDate = getExpirationDate(lockFile, currentLockProperties);

            if(null != currentLockHolder && currentLockHolder.equals(clientId))
            {
               // same client... is allowed to change the lock, no new lock acquired
               writeLockFile(clientId, timeoutSeconds, resourceId, lockFile);
               return false;
            }
            else
            {
               // An expiration exactly equal to now is not "before" now, so the lock still counts
               // as held at that instant.
               if(expirationDate.before(Calendar.getInstance().getTime())) // is it already expired?
               {
                  // If the lock changed since it was read, or delete fails, for example because the
                  // file is locked or read-only, the lock is reported as held rather than overwritten.
                  if(deleteIfUnchanged(lockFile, currentLockProperties)) // can we get rid of it?
                  {
                     // The retry result is discarded and this method returns true; if another
                     // client recreates the file between delete and retry, the retry throws
                     // AcquireLockException instead.
                     acquireLock(clientId, timeoutSeconds, resourceId); // meaning we will try to create it again
                  }
                  else
                  {
                     throw new AcquireLockException(currentLockHolder, resourceId, "Lock already held");
                  }
               }
               else
               {
                  throw new AcquireLockException(currentLockHolder, resourceId, "Lock already held");
               }
            }
         }
      }
      catch(IOException e)
      {
         // I/O failures are not lock conflicts, so they leave as unchecked exceptions and skip the
         // rollback in acquireLocks.
         throw new RuntimeException(e);
      }
      return true;
   }

   /**
    * Deletes the lock file only if it still holds the given properties, serialized across
    * threads and processes. Returns true if the file is gone afterwards.
    */
   private boolean deleteIfUnchanged(File lockFile, Properties expected) throws IOException
   {
      synchronized(TAKEOVER_MUTEX)
      {
         RandomAccessFile guard = new RandomAccessFile(new File(lockDirectory, lockFile.getName() + ".takeover"), "rw");
         try
         {
            guard.getChannel().lock();
            return !lockFile.exists() || (loadProperties(lockFile).equals(expected) && lockFile.delete());
         }
         finally
         {
            guard.close();
         }
      }
   }

   /**
    * Returns the file that represents the lock on a resource.
    * 
    * @param resourceId
    * @return the file that represents the lock.
    */
   private File getLockFile(String resourceId)
   {
      String fileName = getLockFileName(resourceId);
      // The lock directory must be set first; with the no-argument constructor it stays null until
      // setLockDirectory is called.
      return new File(lockDirectory, fileName);
   }

   /**
    * Returns the date when this lock becomes expired. If a date is found in
    * the properties of a lock, that will be used and returned.
    * @return the date of the expiration (which could be in the past)
    */
   private Date getExpirationDate(File lockFile, Properties currentLockProperties)
   {
      String expirationDateString = currentLockProperties.getProperty(PROPERTY_NAME_EXPIRATION);
      final Date expirationDate;

      if(null != expirationDateString)
      {
         expirationDate = toDate(expirationDateString);
      }
      else
      {
         // no expiration stored in the lock
         // == last modified + 120 seconds
         Calendar lastModified = Calendar.getInstance();
         // lastModified returns 0 for a missing file, which yields an expiry 120 seconds after the
         // epoch, so such a lock counts as expired.
         lastModified.setTimeInMillis(lockFile.lastModified());
         lastModified.add(Calendar.SECOND, LockManager.DEFAULT_TIMEOUT_SECONDS);
         expirationDate = lastModified.getTime();
      }
      return expirationDate;
   }

   /**
    * Writes into the lock file, the necessary properties for the lock. It writes into the file
    * the expiration date and creates it if necessary. If the file already existed, its content
    * is overwritten.
    */
   private void writeLockFile(String clientId, int timeoutSeconds, String resourceId, File lockFile) throws IOException
   {
      Properties lockProperties = new Properties();
      lockProperties.setProperty(PROPERTY_NAME_CLIENT_ID, clientId);
      lockProperties.setProperty(PROPERTY_NAME_RESOURCE_ID, resourceId);

      Calendar expiration = Calendar.getInstance();
      // A timeout of zero or less writes an expiration at or before now, so other clients can take
      // the lock over almost at once.
      expiration.add(Calendar.SECOND, timeoutSeconds);
      lockProperties.setProperty(PROPERTY_NAME_EXPIRATION, getDateString(expiration.getTime()));

      FileOutputStream outputStream = new FileOutputStream(lockFile);
      try
      {
         lockProperties.store(outputStream, null);
      }
      finally
      {
         try
         {
            // Flush runs in its own try so that close still runs if flush throws.
            outputStream.flush();
         }
         finally
         {
            outputStream.close();
         }
      }
   }

   /**
    * Returns a String representation of the given Date.
    */
   private String getDateString(Date date)
   {
      return createDateFormat().format(date);
   }

   /**
    * Returns a Date from its String representation.
    */
   private Date toDate(String dateString)
   {
      try
      {
         return createDateFormat().parse(dateString);
      }
      catch(ParseException e)
      {
         throw new RuntimeException(e);
      }
   }

   private DateFormat createDateFormat()
   {
      // A new SimpleDateFormat is made per call because instances are not thread-safe. The pattern
      // keeps seconds and the zone offset, so the stored expiry loses milliseconds and round-trips
      // across time zones.
      return new SimpleDateFormat(EXPIRATION_DATE_FORMAT);
   }

   /**
    * Load the properties from the given lock file.
    */
   private Properties loadProperties(File lockFile) throws IOException
   {
      Properties currentLockProperties = new Properties();
      FileInputStream inputStream = new FileInputStream(lockFile);
      try
      {
         currentLockProperties.load(inputStream);
         return currentLockProperties;
      }
      finally
      {
         inputStream.close();
      }
   }

   /**
    * Gets a lock file name for a given lock name.
    * Uses base64 encoding to avoid file name special chars management.
    */
   private String getLockFileName(String resourceId)
   {
      // URL-safe Base64 avoids '/' and '+', which cannot be used in file names. The trim removes
      // the trailing line separator that this codec can append.
      Base64 base64encoder = new Base64(true);
      
      // getBytes uses the platform default charset, so a non-ASCII ID can map to a different file
      // name on a JVM with another default encoding.
      final String fileName = String.format("%s.%s", base64encoder.encodeToString(resourceId.getBytes()).trim(),
                                                     LOCK_FILE_EXTENSION);
      return fileName;
   }

   /**
    * Release the locks to the resources and allow other clients to modify them.
    * 
    * @param clientId    The ID of the client that held the locks to the resources
    * @param resourceIds The IDs of the resources to unlock
    * 
    * @throws ReleaseLockException     if a resource was not locked or the locked is
    *                                  held by a different client.
    *                                  All other locks are still released.
    */
   public void releaseLocks(String clientId, String ... resourceIds)
      throws ReleaseLockException
   {
      Set<String> resourceIdsNotReleasedProperly = new HashSet<String>();
      // Only the last throwable is kept; earlier ones are lost, but every failing ID is still
      // recorded.
      Throwable latestThrowable = null;
      for(String resourceId : resourceIds)
      {
         boolean lockReleased = false;
         try
         {
            lockReleased = releaseLock(clientId, resourceId);
         }
         catch(Throwable t)
         {
            latestThrowable = t;
            lockReleased = false;
         }
         // Release continues past failures so every possible lock is freed before the exception is
         // reported.
         if(!lockReleased)
         {
            resourceIdsNotReleasedProperly.add(resourceId);
         }
      }

      if(!resourceIdsNotReleasedProperly.isEmpty())
      {
         if(null != latestThrowable)
         {
            throw new ReleaseLockException(resourceIdsNotReleasedProperly, "Unexpected throwable releasing locks", latestThrowable);
         }

         throw new ReleaseLockException(resourceIdsNotReleasedProperly, "At least one resource not held.");
      }
   }

   /**
    * Release the lock to the resource and allow other clients to modify them.
    * 
    * @param clientId The ID of the client that held the locks to the resources
    * @param resourceId    The ID of the resources to unlock
    * 
    * @return         true if the lock was released properly and false if the 
    *                 resource was not locked or it is locked by another client.
    * @throws IOException if the lock file cannot be read
    */
   private boolean releaseLock(String clientId, String resourceId) throws IOException
   {
      boolean lockReleased = false;
      File lockFile = getLockFile(resourceId);
      // The existence check and the later read are separate steps, so a file deleted in between
      // makes loadProperties throw an IOException.
      if(lockFile.exists())
      {
         Properties currentLockProperties = loadProperties(lockFile);
         String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);
         if(null != currentLockHolder && currentLockHolder.equals(clientId))
         {
            // The expiration is not checked here, so a holder can still release its own lock after
            // it has expired.
            lockReleased = lockFile.delete();
         }
      }
      return lockReleased;
   }

   /**
    * Get the expiration date for the lock on this resource, if the <clientId> has lock it.
    * If not it returns null.
    */
   public Date getLockExpirationDate(String clientId, String resourceId)
   {
      Date expirationDate = null;
      File lockFile = getLockFile(resourceId);
      if(lockFile.exists())
      {
         final Properties currentLockProperties;
         try
         {
            currentLockProperties = loadProperties(lockFile);

            String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);
            if(null != currentLockHolder && currentLockHolder.equals(clientId))
            {
               expirationDate = getExpirationDate(lockFile, currentLockProperties);
            }
         }
         catch(IOException e)
         {
            throw new RuntimeException(e);
         }
      }
      return expirationDate;
   }

   /**
    * Returns the IDs of all of the resources locked by the client.
    * 
    * @param clientId The ID of the client holding the locks.
    * 
    * @return The set of the locked resource IDs
    */
   public Set<String> getLockedResources(String clientId)
   {
      Set<String> resourceIds = new HashSet<String>();
      // The final argument is false, so only the lock directory itself is scanned, not its
      // subdirectories.
      for(Object file : FileUtils.listFiles(lockDirectory, new String[] { LOCK_FILE_EXTENSION }, false ))
      {
         try
         {
            final Properties currentLockProperties = loadProperties((File)file);
            String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);
            // The resource ID comes from the file contents rather than from decoding the file
            // name; files without it are skipped.
            String resourceId = currentLockProperties.getProperty(PROPERTY_NAME_RESOURCE_ID);
            if(null != currentLockHolder && currentLockHolder.equals(clientId) &&
                  resourceId != null)
            {
               resourceIds.add(resourceId);
            }
         }
         catch(IOException ioe) // this shouldn't happen since listFiles is always to be giving
                                // me files that exist
         {
            throw new RuntimeException(ioe);
         }
      }

      return resourceIds;
   }

   /**
    * Defines the location where the lock files will be stored.
    * @param lockDirectory The path to a directory. If it doesn't exists, it is created, if
    *                      it can't be created, an error is thrown. If it exists, it must be
    *                      a directory or an error is thrown.
    */
   public void setLockDirectory(File lockDirectory)
   {
      // These checks run only when assertions are enabled; otherwise an invalid path is accepted
      // silently. mkdir does not create missing parent directories.
      assert null != lockDirectory;
      if(!lockDirectory.exists())
      {
         boolean created = lockDirectory.mkdir();
         assert created;
      }
      assert lockDirectory.isDirectory();
      this.lockDirectory = lockDirectory;
   }
}
