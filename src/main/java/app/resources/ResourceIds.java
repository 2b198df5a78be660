package app.resources;

public abstract class ResourceIds
{
    public static final int[] resourceIds=
    {
        2130969031
    };
}
