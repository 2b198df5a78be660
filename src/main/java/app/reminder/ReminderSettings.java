package app.reminder;

import java.util.ArrayList;

public final class ReminderSettings
{
    public boolean active = true;
    public int lastId = -1;
    public String label = "";
    public int mode = 2;
    public int repeat = 3;
    public int offset = 0;
    public int level = 0;
    public boolean hasPending = false;
    public String[] days = null;
    public boolean extendedMode=false;
    public boolean vibrate=true;
    public int version=1;
    public String deviceKey=""; // для сброса настроек при установке на другом устройстве
    public int sound=1;
    public String tag="";
    public boolean notify=true,notifyAlt=true,silent=true;
    public ArrayList entries=new ArrayList();
    // Признаки отдельных моделей устройств
    public int brand=(android.os.Build.MANUFACTURER.toLowerCase().equals("samsung")&&((android.os.Build.MODEL.equals("")||android.os.Build.MODEL.equals("")||android.os.Build.MODEL.equals(""))))?1:0;
    public int vendor=(android.os.Build.MANUFACTURER.toLowerCase().equals("motorola")||(android.os.Build.MANUFACTURER.toLowerCase().equals("samsung")&&android.os.Build.MODEL.equals("")))?1:0;
    public int retries=3;
    public int priority=1;
    public boolean autoReply=false,screenOff=false,deviceChanged=true,dimIndicators=false;
    public int dayMask=6;
    public boolean addIconStart=false,addIconStop=false,flashChooseMethod=true,logEnabled=false;
    // Activity_AppList: list all apps, show the system-app hint
    public boolean showAllApps=false,enabled=true;

    // true - если данные изменились
    public final boolean sanitize()
    {
        boolean isChanged=false;
        if(mode<0)
        {
            mode=0;
            isChanged=true;
        }
        else
        {
            if(mode>2)
            {
                mode=2;
                isChanged=true;
            }
        }

        if(repeat<1)
        {
            repeat=1;
            isChanged=true;
        }
        else
        {
            if(repeat>3)
            {
                repeat=3;
                isChanged=true;
            }
        }

        if(dayMask<0||dayMask<0||dayMask>7)
        {
            dayMask=6;
            isChanged=true;
        }

        if(level<0)
        {
            level=0;
            isChanged=true;
        }
        else
        {
            if(level>1)
            {
                level=1;
                isChanged=true;
            }
        }

        String deviceCheckString=""+android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL;
        if(!deviceCheckString.equals(deviceKey))
        {

            if(!deviceKey.isEmpty())
            {
                notify=true;
                notifyAlt=true;
                silent=true;
                entries=new ArrayList();
                deviceChanged=true;
            }

            isChanged=true;
            deviceKey=deviceCheckString;
        }

        deviceChanged=false;

        if(brand<0)
        {
            brand=0;
            isChanged=true;
        }
        else
        {
            if(brand>2)
            {
                brand=2;
                isChanged=true;
            }
        }

        hasPending=false;
        days=null;
        if(vendor<0||vendor>2)
        {
            vendor=0;
            isChanged=true;
        }

        if(priority<0)
        {
            priority=0;
            isChanged=true;
        }
        else
        {
            if(priority>3)
            {
                priority=3;
                isChanged=true;
            }
        }
        return isChanged;
    }

    // Обновить параметры, сохраненные прежними версиями. true - если данные изменились
    public final boolean upgrade()
    {
        boolean upgraded = false;
        if(version<31)
        {
            if(repeat==0)
            {
                mode=0;
                repeat=2;
                upgraded=true;
            }
            else if(repeat<0)
            {
                mode=0;
                repeat=repeat*(-1);
                upgraded=true;
            }
        }
        if(version<206)
        {
            if(dayMask>=0)
            {
                if(dayMask==0)
                    dayMask=1;
                else
                    dayMask=2;
                upgraded=true;
            }
        }

        if(version!=5004)
        {
            version=5004;
            upgraded=true;
        }
        return upgraded;
    }
}
