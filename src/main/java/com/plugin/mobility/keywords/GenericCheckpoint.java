/*
 * Retries a keyword action until it returns a value or a time budget runs out. Subclasses put one
 * attempt in _innerRun. run takes the budget from the current Context's remaining keyword seconds,
 * and a caller value can cap it. executeKeyword then loops, recording each failure and pausing
 * between attempts. Any value _innerRun returns, including a FAIL result, ends the loop at once.
 * When time is up, the first recorded failure is rethrown.
 */
package com.plugin.mobility.keywords;

import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.Global;
import com.plugin.mobility.exceptionhandlers.ObjectNotFoundException;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.object.MobilityObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class GenericCheckpoint<T> {
    /**
     * One attempt at the action. Throwing ObjectNotFoundException retries at once, other
     * exceptions retry after a 5-second pause, and InterruptedException ends the run.
     */
    public abstract T _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, NoSuchElementException, Exception;

    public T run() throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, NoSuchElementException, Exception {
        return executeKeyword(Context.current().getKeywordRemaningSeconds());
    }

    /**
     * The caller's timeout can only shorten the budget: an argument of 30 with 12 seconds left in
     * the keyword gives 12.
     */
    public T run(int keywordTimeoutArgument) throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, NoSuchElementException, Exception {
        int newTimeOutInSeconds = Math.min(keywordTimeoutArgument, Context.current().getKeywordRemaningSeconds());
        return executeKeyword(newTimeOutInSeconds);
    }

    private T executeKeyword(int keywordTimeOutInSeconds) throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, NoSuchElementException, Exception {
        List<Exception> exceptions = new ArrayList<>();
        int startTime = (int) (System.currentTimeMillis() / 1000);
        int maxEndTime = startTime + keywordTimeOutInSeconds;
        // Budgets of 4 seconds or less are rejected before any attempt, with an
        // ObjectNotFoundException carrying the message below.
        if (keywordTimeOutInSeconds<=4){
            throw new ObjectNotFoundException("Invalid Timeout is Given .User must give atleast 8 sec",1);
        }
        // Guess for the first attempt; later passes hold the measured length of the previous
        // attempt.
        int approxSecondsForInnerRun = 2;
        int counter = 0;
        // A new attempt starts only if the last attempt's duration still fits. With a 10-second
        // budget starting at second 100, maxEndTime is 110; after an attempt that took 6 seconds,
        // at second 104 the check 104+6<110 fails and the loop ends.
        while ((System.currentTimeMillis()/1000)+approxSecondsForInnerRun < maxEndTime) {
            counter++;
            Global.printInLogs("Counter: " + counter + ". Remaining secs: "
                    + Context.current().getKeywordRemaningSeconds() + ". innerRunTime: " + approxSecondsForInnerRun);
            long innerRunStartTime = System.currentTimeMillis();
            try {
                return _innerRun();
            }
            catch (ObjectNotFoundException ex){
                exceptions.add(ex);
            }
            catch (InterruptedException ex) {
                throw ex;
            }
            catch (NoSuchElementException ex){
                exceptions.add(ex);
                Thread.sleep(5000);
            }
            catch (Exception ex) {
                exceptions.add(ex);
                Thread.sleep(5000);
            } finally {
                Thread.sleep(100);
                approxSecondsForInnerRun = (int)((System.currentTimeMillis() - innerRunStartTime) / 1000);
            }
        }
        // An empty list means the loop body never ran, since every pass either returns or records
        // an exception.
        if(exceptions.size()==0){
            MobilityObject obj = null;
            throw new ObjectNotFoundException(obj);
        }else {
            // Only the earliest failure is reported; later ones are dropped.
            throw exceptions.stream().findFirst().get();
        }
    }

    /**
     * Seconds the keyword would still have after spending timeOut, never negative: 30 remaining
     * minus 45 gives 0. Without a current Context it returns 0.
     */
    public static int getRemainingTimeForKeyword(int timeOut){
        if(Context.current()==null)return 0;
        int remainingTime = Context.current().getKeywordRemaningSeconds() - timeOut;
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        return remainingTime;
    }
}
