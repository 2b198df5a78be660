/*
 * Holds the app-wide reminder preferences as public fields with defaults, plus two repair passes.
 * upgrade() rewrites values saved under older version numbers and stamps version 5004. sanitize()
 * clamps each numeric setting into its allowed range, resets per-device warnings when the stored
 * device key differs, and forces the external lock-screen option off. Both return true when they
 * corrected or rewrote a value they check; the lock-screen reset in sanitize does not count.
 */
package app.reminder;

import java.util.ArrayList;

public final class ReminderSettings
{
    public boolean active = true;
    public int lastId = -1;
    public String language = "";
    public int statusBarIconMode = 2;
    public int statusBarIcon = 3;
    public int statusBarIconPriority = 0;
    public int flashIndex = 0;
    public boolean extLockscreen = false;
    public String[] extLockscreenApps = null;
    public boolean extendedMode=false;
    public boolean firstRun=true;
    public int version=1;
    public String deviceKey=""; // для сброса настроек при установке на другом устройстве
    public int rateRunCount=1;
    public String rateRunDate="";
    public boolean ledWarning=true,flashWarning=true,ttsWarning=true;
    /**
     * sanitize replaces this with a fresh empty list when a different non-empty device key was
     * stored.
     */
    public ArrayList warningOptimizer=new ArrayList();
    // Признаки отдельных моделей устройств
    public int ledMode=(android.os.Build.MANUFACTURER.toLowerCase().equals("samsung")&&((android.os.Build.MODEL.equals("")||android.os.Build.MODEL.equals("")||android.os.Build.MODEL.equals(""))))?1:0;
    public int stream=(android.os.Build.MANUFACTURER.toLowerCase().equals("motorola")||(android.os.Build.MANUFACTURER.toLowerCase().equals("samsung")&&android.os.Build.MODEL.equals("")))?1:0;
    public int retries=3;
    public int theme=1;
    public boolean autoReply=false,screenOff=false,deviceChanged=true,dimIndicators=false;
    /**
     * The default 6 is also the value sanitize falls back to when flashMode is out of range.
     */
    public int flashMode=6;
    public boolean addIconStart=false,addIconStop=false,flashChooseMethod=true,logEnabled=false;
    // Activity_AppList: list all apps, show the system-app hint
    public boolean showAllApps=false,enabled=true;

    // true - если данные изменились
    public final boolean sanitize()
    {
        boolean isChanged=false;
        // Ranges enforced below: statusBarIconMode 0..2, statusBarIcon 1..3, flashIndex 0..1,
        // ledMode 0..2 and theme 0..3, each clamped to the nearest bound. flashMode outside 0..7
        // resets to 6, and stream outside 0..2 resets to 0.
        if(statusBarIconMode<0)
        {
            statusBarIconMode=0;
            isChanged=true;
        }
        else
        {
            if(statusBarIconMode>2)
            {
                statusBarIconMode=2;
                isChanged=true;
            }
        }

        if(statusBarIcon<1)
        {
            statusBarIcon=1;
            isChanged=true;
        }
        else
        {
            if(statusBarIcon>3)
            {
                statusBarIcon=3;
                isChanged=true;
            }
        }

        if(flashMode<0||flashMode<0||flashMode>7)
        {
            flashMode=6;
            isChanged=true;
        }

        if(flashIndex<0)
        {
            flashIndex=0;
            isChanged=true;
        }
        else
        {
            if(flashIndex>1)
            {
                flashIndex=1;
                isChanged=true;
            }
        }

        // The key has the form "<manufacturer> <model>". Any mismatch marks the data changed and
        // stores the new key.
        String deviceCheckString=""+android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL;
        if(!deviceCheckString.equals(deviceKey))
        {

            // An empty stored key only gets the new key recorded. A different non-empty key also
            // re-enables the three warning flags and clears warningOptimizer.
            if(!deviceKey.isEmpty())
            {
                ledWarning=true;
                flashWarning=true;
                ttsWarning=true;
                warningOptimizer=new ArrayList();
                deviceChanged=true;
            }

            isChanged=true;
            deviceKey=deviceCheckString;
        }

        deviceChanged=false;

        if(ledMode<0)
        {
            ledMode=0;
            isChanged=true;
        }
        else
        {
            if(ledMode>2)
            {
                ledMode=2;
                isChanged=true;
            }
        }

        // Forced off on every call without setting isChanged.
        extLockscreen=false;
        extLockscreenApps=null;
        if(stream<0||stream>2)
        {
            stream=0;
            isChanged=true;
        }

        if(theme<0)
        {
            theme=0;
            isChanged=true;
        }
        else
        {
            if(theme>3)
            {
                theme=3;
                isChanged=true;
            }
        }
        return isChanged;
    }

    // Обновить параметры, сохраненные прежними версиями. true - если данные изменились
    public final boolean upgrade()
    {
        boolean upgraded = false;
        // For versions below 31, statusBarIcon 0 becomes mode 0 with icon 2, and a negative value
        // becomes mode 0 with its magnitude, e.g. -3 gives icon 3.
        if(version<31)
        {
            if(statusBarIcon==0)
            {
                statusBarIconMode=0;
                statusBarIcon=2;
                upgraded=true;
            }
            else if(statusBarIcon<0)
            {
                statusBarIconMode=0;
                statusBarIcon=statusBarIcon*(-1);
                upgraded=true;
            }
        }
        if(version<206)
        {
            // Below version 206 any non-negative flashMode collapses: 0 becomes 1 and every other
            // value becomes 2, e.g. the default 6 becomes 2. Negative values are left for sanitize
            // to reset.
            if(flashMode>=0)
            {
                if(flashMode==0)
                    flashMode=1;
                else
                    flashMode=2;
                upgraded=true;
            }
        }

        // The version stamp alone makes the result true for any object not already at 5004.
        if(version!=5004)
        {
            version=5004;
            upgraded=true;
        }
        return upgraded;
    }
}
