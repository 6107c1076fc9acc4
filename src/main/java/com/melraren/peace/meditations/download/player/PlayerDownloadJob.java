/*
 * A Job that makes sure a list of AudioInfo files exists locally, reporting through EventBus
 * PlayerDownloadEvents. run() drops the files already on disk and posts START. It then either
 * downloads and unzips an optional archive, re-checks which files are still missing and fetches
 * them one by one over HTTP, or, when loading isn't required and nothing is missing, plays a short
 * fake progress. The connection and both streams live in fields, so quit() can close them from the
 * download methods and from onCanceled(). Unless cancelled, run() waits until at least
 * REQUIRED_DURATION has passed and posts FINISHED carrying the recorded DownloadError, or null.
 */
package com.melraren.peace.meditations.download.player;

import android.content.Context;
import android.text.TextUtils;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.utils.ZipFile;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerDownloadJob extends Job
{
    /**
     * Number of fake progress steps; each sleeps 500 ms, so the fake path lasts about one second.
     */
    private static final int FAKE_DURATION = 2;
    
    /**
     * Minimum time in milliseconds between the start of loading and the FINISHED event.
     */
    private static final long REQUIRED_DURATION = 1000;
    
    /**
     * Sent with FINISHED; HTTP failures record their response code only if no error exists yet,
     * while thrown exceptions overwrite it with code 404.
     */
    private DownloadError error;
    
    public static class DownloadError
    {
        private final Exception exception;
        private final int code;
        
        DownloadError(final Exception exception, final int code)
        {
            this.exception = exception;
            this.code = code;
        }
        
        public int getCode()
        {
            return code;
        }
        
        public Exception getException()
        {
            return exception;
        }
    }
    
    
    /**
     * Progress payload: real downloads send a percentage as position with max -1 (zip 0–50, single
     * files 50–100), while the fake path sends step x of FAKE_DURATION.
     */
    public static class Update
    {
        private final int position;
        private final int max;
        
        Update(final int position, final int max)
        {
            this.position = position;
            this.max = max;
        }
        
        public int getPosition()
        {
            return position;
        }
        
        public int getMax()
        {
            return max;
        }
    }
    
    
    private final Context context;
    private final LocaleApi localeApi;
    private final String downloadKey;
    private final String downloadZip;
    /**
     * list is the full request; audioInfo below holds only the entries still missing and is
     * narrowed after each check.
     */
    private final List<AudioInfo> list;
    private final List<AudioInfo> audioInfo;
    /**
     * When false, and every file already exists, run() takes the fake-progress path instead of
     * downloading.
     */
    private final boolean hasToLoad;
    
    /**
     * These three are shared between the download methods and quit(), which closes them and sets
     * them back to null.
     */
    private InputStream input = null;
    private OutputStream output = null;
    private HttpURLConnection connection = null;
    /**
     * The file currently being downloaded, kept so onCanceled() can delete a partly written copy.
     */
    private AudioInfo loadInfo;
    private Exception exception;//Exception that stops the remaining downloads.
    
    public PlayerDownloadJob(final Context context, final LocaleApi localeApi, final boolean hasToLoad, final String id, final String zip, final List<AudioInfo> download)
    {
        // Filtering is deferred to run(); the constructor only stores its inputs.
        this.audioInfo = new LinkedList<>();
        
        this.context = context;
        this.localeApi = localeApi;
        this.hasToLoad = hasToLoad;
        
        this.downloadKey = id;
        this.downloadZip = zip;
        this.list = download;
    }
    
    
    @Override
    public void run()
    {
        super.run();
        
        final boolean fakeRequrement = !hasToLoad;
        
        
        Logger.i("Download job dump.\nFake: %s.\nKey: %s.\nZip:%s.\nInfo size: %d",
                 fakeRequrement, downloadKey, downloadZip, list.size());
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Prepare files to download.
        //----------------------------------------------------------------------------------------------------------------------
        
        for (final AudioInfo info : list)
        {
            // Only entries not yet on disk are queued for download.
            if (!info.existLocally())
            {
                audioInfo.add(info);
            }
        }
        
        Logger.i("Job created. Filtered Size: " + audioInfo.size());
        // Start time used by hold() to enforce REQUIRED_DURATION.
        long startLoadingTime = System.currentTimeMillis();
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Post start event.
        //----------------------------------------------------------------------------------------------------------------------
        
        EventBus.getDefault().post(new PlayerDownloadEvent<>(PlayerDownloadEvent.Call.START));
        
        // The fake path runs only when loading isn't required and nothing is missing; in every
        // other case the real path runs, even if the filtered list is empty.
        if (!fakeRequrement || !audioInfo.isEmpty())
        {
            //----------------------------------------------------------------------------------------------------------------------
            //  Play real download job.
            //----------------------------------------------------------------------------------------------------------------------
            
            boolean didZipReplacedFiles = false;
            
            //----------------------------------------------------------------------------------------------------------------------
            //  Perform Zip download if needed.
            //----------------------------------------------------------------------------------------------------------------------
            
            final boolean isZipMissed = TextUtils.isEmpty(downloadZip);
            Logger.i("Zip file available: %s", !isZipMissed);
            
            if (!isZipMissed)
            {
                // The archive is resolved with the current locale, so each locale has its own zip
                // file and link.
                final ZipFile archive = new ZipFile(context, localeApi.getLocale(), downloadZip);
                // Unzipping runs only when downloadZip returns true, meaning HTTP 200 and no
                // cancellation; any exception from either step ends up in the catch below.
                try
                {
                    //----------------------------------------------------------------------------------------------------------------------
                    //  Download and unzip
                    //----------------------------------------------------------------------------------------------------------------------
                    
                    didZipReplacedFiles = downloadZip(archive) && archive.unzipAndClean();
                }
                catch (Exception e)
                {
                    // Code does't matter here.
                    Logger.e("Failed to download or unzip: %s", downloadZip);
                    // Storing the exception makes downloadRemote stop at its first iteration,
                    // after posting progress 50 and before any request, so no single files are
                    // fetched after a zip failure.
                    exception = e;
                    error = new DownloadError(exception, 404);
                    
                    //----------------------------------------------------------------------------------------------------------------------
                    //  Clean the file here.
                    //----------------------------------------------------------------------------------------------------------------------
                    
                    archive.clear();
                    
                    // Closes the connection and streams that downloadZip left open when it threw.
                    quit();
                }
            }
            
            //----------------------------------------------------------------------------------------------------------------------
            //  Check if the job was cancelled meanwhile.
            //----------------------------------------------------------------------------------------------------------------------
            
            if (isCancelled())
            {
                // A cancelled job returns without posting FINISHED; onCanceled() has already
                // closed resources.
                return;
            }
            
            
            //----------------------------------------------------------------------------------------------------------------------
            //  After unzip operation check if we have all files downloaded or we have to download rest of them.
            //----------------------------------------------------------------------------------------------------------------------
            
            final boolean isAllOK = didZipReplacedFiles ? checkoutAudioList() : false;
            
            // isAllOK can be true only when the zip replaced files and the re-check finds none
            // missing; a missing, failed or rejected zip leads to the remote pass.
            if (isAllOK)
            {
                Logger.i("No items to load. Zip did all job. Size: " + audioInfo.size());
            }
            else
            {
                Logger.i("We still have to download: " + audioInfo.size() + " items. Zip result: " + didZipReplacedFiles);
                Logger.i("Download files: " + AppUtils.dumpCollection(audioInfo));
                // After a non-200 zip response no exception is stored, so the remote pass
                // downloads every missing file individually.
                downloadRemote();
                
                Logger.i("Check after remote download.");
                // The result is only logged; FINISHED below still carries whatever error was
                // recorded.
                if (checkoutAudioList())
                {
                    Logger.i("All data has been loaded successfully.");
                }
                else
                {
                    Logger.e("Cannot fetch files: " + AppUtils.dumpCollection(audioInfo));
                }
            }
        }
        else
        {
            //----------------------------------------------------------------------------------------------------------------------
            //  Fake download to keep a minimum delay.
            //----------------------------------------------------------------------------------------------------------------------
            
            for (int x = 1; x <= FAKE_DURATION && !isCancelled(); x++)
            {
                // Posts positions 1 and 2 of 2, half a second apart, unless cancelled in between.
                postProgress(x, FAKE_DURATION);
                //Sleep for half second.
                exactHold(500);
            }
        }
        
        // Cleared so a cancel arriving after this point does not delete the last, fully written
        // file.
        loadInfo = null;
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Post finished event.
        //----------------------------------------------------------------------------------------------------------------------
        
        if (!isCancelled())
        {
            // Example: if loading took 300 ms, hold sleeps 700 ms more before FINISHED is posted.
            hold(startLoadingTime);
            final PlayerDownloadEvent<DownloadError> event = new PlayerDownloadEvent<>(PlayerDownloadEvent.Call.FINISHED, error);
            EventBus.getDefault().post(event);
        }
        
        Logger.i("Download job finished with success.");
    }
    
    
    @Override
    public void onCanceled()
    {
        super.onCanceled();
        Logger.e("Cancelled. ID: %s", getKey());
        
        // Read loops check this flag once per chunk and stop at the next one.
        isCancelled = true;
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Close all resources from here.
        //----------------------------------------------------------------------------------------------------------------------
        
        quit();
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Delete last file not downloaded. Not checked on Zip Files. Be careful.
        //----------------------------------------------------------------------------------------------------------------------
        
        if (loadInfo != null)
        {
            // Only the current single-file download is deleted here; a partly written zip is not
            // covered.
            loadInfo.deleteLocalFile();
        }
        
        Logger.i("Download job has been canceled.");
    }
    
    
    @Override
    public void onThrow(final Exception ex)
    {
        super.onThrow(ex);
        // Any exception thrown out of the job is handled like a cancel: resources are closed and
        // the current partial file is deleted.
        onCanceled();
    }
    
    
    /**
     * True once the zip step or a file download has stored an exception.
     */
    private boolean checkForQuitException()
    {
        return exception != null;
    }
    
    
    public String getKey()
    {
        return downloadKey;
    }
    
    
    /**
     * Check if connection is stopped from outside.
     */
    private boolean isCancelled()
    {
        return isCancelled;
    }
    
    
    //Sleep for the given duration.
    private void exactHold(final long duration)
    {
        // An interrupt is swallowed, so the sleep simply ends early and the interrupt flag is not
        // restored.
        try
        {
            Logger.i("Sleep load for: " + duration + " ms");
            Thread.sleep(duration);
        }
        catch (InterruptedException e)
        {
        }
    }
    
    
    private void postProgress(final int position, final int max)
    {
        // The Update payload carries position and max; see Update for the two meanings of max.
        final PlayerDownloadEvent event = new PlayerDownloadEvent<>(PlayerDownloadEvent.Call.UPDATE, new Update(position, max));
        EventBus.getDefault().post(event);
    }
    
    //Keep the load running for at least REQUIRED_DURATION.
    private void hold(final long startLoadingTime)
    {
        final long diff = (System.currentTimeMillis() - startLoadingTime);
        
        Logger.i("Load duration: " + diff + " ms");
        
        // Sleeps only the remaining gap; a load that already took longer than REQUIRED_DURATION is
        // not delayed.
        if (diff < REQUIRED_DURATION)
        {
            exactHold(REQUIRED_DURATION - diff);
        }
    }
    
    private void quit()
    {
        // Closes the connection, then output, then input; an exception from any of them skips the
        // closes after it. The finally block still nulls all three fields, so a repeated call does
        // nothing.
        try
        {
            if (connection != null)
            {
                connection.disconnect();
            }
            
            if (output != null)
            {
                output.close();
            }
            
            if (input != null)
            {
                input.close();
            }
        }
        catch (Exception ignore)
        {
            //Well We do not care what's going on in there.
        }
        finally
        {
            connection = null;
            output = null;
            input = null;
        }
    }
    
    /**
     * Resolves each remaining entry, keeps only those still absent on disk, and returns true when
     * none remain; it rewrites audioInfo in place.
     */
    private boolean checkoutAudioList()
    {
        final List<AudioInfo> rest = new ArrayList<>();
        for (final AudioInfo value : audioInfo)
        {
            value.resolve(context);
            
            if (!value.existLocally())
            {
                rest.add(value);
            }
        }
        
        audioInfo.clear();
        audioInfo.addAll(rest);
        
        return audioInfo.isEmpty();
    }
    
    
    private void downloadRemote()
    {
        if (isCancelled())
        {
            return;
        }
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Fragment files downloading.
        //----------------------------------------------------------------------------------------------------------------------
        int currentPos = 0;
        // audioInfo is only read here; checkoutAudioList narrows it afterwards.
        for (final AudioInfo info : audioInfo)
        {
            // Progress for file n of size files is 50 + (100*n/size)/2 in integer math; with 4
            // files the posts are 50, 62, 75 and 87.
            this.loadInfo = info;
            
            //----------------------------------------------------------------------------------------------------------------------
            //  Notify UI about fractional download.
            //----------------------------------------------------------------------------------------------------------------------
            
            if (!isCancelled())
            {
                // Because zip was done at first half of progress Dialog I need to divide:
                // 100 : 2 = 50. and start remote at 50.
                postProgress(50 + ((100 * currentPos / audioInfo.size()) / 2), -1);
                currentPos++;
            }
            
            //----------------------------------------------------------------------------------------------------------------------
            //  Stop download op if exception detected.
            //----------------------------------------------------------------------------------------------------------------------
            if (checkForQuitException())
            {
                // The check runs before the next request, so an exception stored by the zip step
                // or by the previous file ends the whole pass here.
                quit();
                Logger.e("Quit download. Break exception.");
                if (error == null)
                {
                    error = new DownloadError(exception, 404);
                }
                
                return;
            }
            
            //----------------------------------------------------------------------------------------------------------------------
            //  Prepare output file.
            //----------------------------------------------------------------------------------------------------------------------
            
            final File file = info.getOrCreateFile();
            
            try
            {
                //----------------------------------------------------------------------------------------------------------------------
                //  Prepare connection.
                //----------------------------------------------------------------------------------------------------------------------
                
                final String downloadLink = info.getDownloadLinkDynamic();
                final URL url = new URL(downloadLink);
                Logger.i("Downloading: " + file.getAbsolutePath() + ", Link: " + downloadLink);
                
                connection = (HttpURLConnection) url.openConnection();
                // Connect and read timeouts are 20 seconds each; a timeout surfaces as an
                // exception in the catch below.
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.connect();
                
                //----------------------------------------------------------------------------------------------------------------------
                //  Get Error code if connection failed.
                //----------------------------------------------------------------------------------------------------------------------
                
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    
                        // A non-200 status stores its code only if no earlier error exists, then
                        // deletes the file getOrCreateFile prepared.
                        int code = connection.getResponseCode();
                        Logger.i("Code: " + code + ", Link: " + downloadLink);
                        if (error == null)
                        {
                            String message = String.format("Download file %1s error. %2s", info.getAudio(), AppUtils.parseCode(code));
                            error = new DownloadError(new Exception(message), code);
                        }
                        // Let's clean that file first. It's simply audio file.
                        info.deleteLocalFile();
                    
                    
                    //--------------------------------------------------------------------------------------------------
                    // If we have some problems we have to close all stuffs to not have connection or file problems.
                    //--------------------------------------------------------------------------------------------------
                    quit();
                    // Returning here ends the remote pass at the first non-200 file, and the rest
                    // of the queue is not attempted.
                    return;
                }
                
                
                input = connection.getInputStream();
                // Opening a FileOutputStream replaces any earlier contents of the file.
                output = new FileOutputStream(file);
                
                byte[] bytes = new byte[1024 * 4];
                int count;
                int totalWritten = 0;
                
                // Copies the body in 4 KB chunks until read returns -1.
                while ((count = input.read(bytes)) != -1)
                {
                    // On cancel the partly written file is deleted before the loop stops.
                    if (isCancelled())
                    {
                        //We have canceled the download. As the file is invalid, I need to remove it.
                        info.deleteLocalFile();
                        input.close();
                        break;
                    }
                    
                    output.write(bytes, 0, count);
                    totalWritten += count;
                }
                
                Logger.i("File has been written: %d bytes", totalWritten);
            }
            catch (Exception ex)
            {
                // The stored exception makes the next iteration's check stop the pass; the error
                // is overwritten with code 404.
                exception = ex;
                error = new DownloadError(ex, 404);
                
                //--------------------------------------------------------------------------------------------------
                //  That file is broken. Remove it.
                //--------------------------------------------------------------------------------------------------
                
                info.deleteLocalFile();
            }
            finally
            {
                /* Final operation is closing the connection. */
                //--------------------------------------------------------------------------------------------------
                // If we have some problems we have to close all stuffs to not have connection or file problems.
                //--------------------------------------------------------------------------------------------------
                quit();
            }
        }
    }
    
    
    //Download the zip archive into its local file.
    private boolean downloadZip(final ZipFile zip)
            throws IOException
    {
        // Returns true only for HTTP 200 without cancellation; connection and stream exceptions
        // propagate to run(), which records them.
        final File outFile = zip.getFile();
        final String downloadLink = zip.getDownloadLink();
        final URL url = new URL(zip.getDownloadLink());
        Logger.i("Zip: Downloading: " + outFile.getAbsolutePath() + ", Download Link: " + downloadLink);
        
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.connect();
        
        //----------------------------------------------------------------------------------------------------------------------
        //  Get Error code if zip failed.
        //----------------------------------------------------------------------------------------------------------------------
        
        int code = connection.getResponseCode();
        // A non-200 response clears the zip, records an error if none exists, and returns false
        // without storing an exception.
        if (code != HttpURLConnection.HTTP_OK)
        {
            Logger.i("Zip:Code: %d. Link: %s", code, downloadLink);
            if (error == null)
            {
                String message = String.format("Zip:Download zip file error. Link: %1s. Code: %2s", downloadLink, AppUtils.parseCode(code));
                error = new DownloadError(new Exception(message), code);
                Logger.e("Zip error: Code: %d. Link: %s", code, downloadLink);
            }
            // Let's clean that file first.
            zip.clear();
            
    
            /* Final operation is closing the connection. */
            //--------------------------------------------------------------------------------------------------
            // If we have some problems we have to close all stuffs to not have connection or file problems.
            //--------------------------------------------------------------------------------------------------
            quit();//We will not download files.
            return false;
        }
        
        input = connection.getInputStream();
        output = new FileOutputStream(outFile);
        
        //--------------------------------------------------------------------------------------------------
        // Get progress int %
        //--------------------------------------------------------------------------------------------------
        
        long fileLength = connection.getContentLength();
        // total counts bytes written; fileLength is -1 when the server sends no content length,
        // and then no progress is posted.
        long total = 0;
        byte[] data = new byte[1024 * 4];
        int count;
        
        while ((count = input.read(data)) != -1)
        {
            if (isCancelled())
            {
                break;
            }
            
            total += count;
            output.write(data, 0, count);
            
            //------------------------------------------------------------
            // Process progress while downloading.
            //------------------------------------------------------------
            if (fileLength > 0)
            {
                // Zip progress fills 0–50: for example, 3 MB of a 6 MB file gives 300/6/2 = 25.
                int percent = (int) ((total * 100) / fileLength / 2);
                postProgress(percent, -1);
            }
        }
        
        // An empty body is only logged; the method still returns true unless cancelled.
        if (total == 0)
        {
            Logger.e("Error: Zip file has not been written: %d bytes", total);
        }
        else
        {
            Logger.i("Zip file has been written: %d bytes", total);
        }
        
        
        /* Final operation is closing the connection. */
        //--------------------------------------------------------------------------------------------------
        // If we have some problems we have to close all stuffs to not have connection or file problems.
        //--------------------------------------------------------------------------------------------------
        
        quit();
        // A cancelled transfer deletes the partial archive and returns false, so run() skips
        // unzipping.
        if (isCancelled())
        {
            zip.clear();
            return false;
        }
        return true;
    }
}
