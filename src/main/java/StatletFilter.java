/*
 * Accepts only names that end in .class, whose class loads, and whose direct superclass is named
 * Statlet, ignoring case.
 */
import java.io.File;
import java.io.FilenameFilter;

public class StatletFilter implements FilenameFilter
{
    /**
    * this method tests if 'name' is a valid statlet file name
    */
    public boolean accept(File dir, String name) {
        Class class1 = null;

        if(!name.endsWith(".class"))
                return false;
        try
        {
                // Drops the extension, so "Foo.class" loads class Foo by name; the dir argument
                // plays no part.
                class1 = Class.forName(name.substring(0, name.lastIndexOf('.')));
        }
        catch(ClassNotFoundException e)
        {
                System.err.println("ClassNotFoundException");
                return false;
        }
        if(class1.getSuperclass().getName().equalsIgnoreCase("Statlet"))
                return true;
        else
                return false;
    }
}
