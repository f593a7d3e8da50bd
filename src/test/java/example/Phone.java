package example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import javas.microedition.lcdui.Salvaz;
import javas.microedition.midlet.MiDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the example game in headless MicroEmulator and works it as its user would: keys, screen frames, commands. */
public class Phone {
  /** The folder behind the root E:/ of the emulator's file system. */
  public static final File E = new File(System.getProperty("user.home"), ".microemulator/filesystem/E:");
  public static DisplayAccess display;

  public static MiDlet start() throws Exception {
    E.mkdirs();
    Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "example.ExampleGame"});
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    sync();
    return MiDlet.instance;
  }

  /** Waits until the events put before have been handled. */
  public static void sync() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    display.getDisplay().callSerially(done::countDown);
    done.await(5, TimeUnit.SECONDS);
  }

  public static void press(int... keys) throws InterruptedException {
    for (int key : keys) {
      display.keyPressed(key);
      display.keyReleased(key);
    }
    sync();
  }

  /** One frame of the screen, painted as the phone paints it. */
  public static Image frame() {
    Image screen = Image.createImage(176, 220);
    display.paint(screen.getGraphics());
    return screen;
  }

  /** The colours, without alpha, of a part of a MIDP image. */
  public static int[] rgb(Image image, int x, int y, int width, int height) {
    int[] rgb = new int[width * height];
    image.getRGB(rgb, 0, width, x, y, width, height);
    return opaque(rgb);
  }

  /** The colours, without alpha, of a decoded PNG file. */
  public static int[] rgb(File png) throws IOException {
    BufferedImage image = ImageIO.read(png);
    return opaque(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()));
  }

  private static int[] opaque(int[] rgb) {
    for (int i = 0; i < rgb.length; i++)
      rgb[i] &= 0xFFFFFF;
    return rgb;
  }

  /** Chooses the command with this label, as the soft key that shows it does. */
  public static void choose(Displayable screen, String label) throws Exception {
    Method commands = Displayable.class.getDeclaredMethod("getCommands");
    commands.setAccessible(true);
    for (Enumeration<?> e = ((java.util.Vector<?>) commands.invoke(screen)).elements(); e.hasMoreElements();) {
      Command command = (Command) e.nextElement();
      if (command.getLabel().equals(label)) {
        display.commandAction(command, screen);
        sync();
        return;
      }
    }
    throw new AssertionError("no command " + label);
  }

  /** Presses the key and returns the file that the capture it starts writes in the folder, or null when none comes. */
  public static File capture(int key, File folder) throws Exception {
    List<String> before = Arrays.asList(folder.list());
    press(key);
    for (int i = 0; i < 60; i++) {
      for (String name : folder.list())
        if (!before.contains(name) && Salvaz.name.equals("Hoàn thành!!!"))
          return new File(folder, name);
      Thread.sleep(50);
    }
    return null;
  }
}
