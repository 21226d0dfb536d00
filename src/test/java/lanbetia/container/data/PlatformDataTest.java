package lanbetia.container.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanbetia.container.TestSupport;
import lanbetia.container.entity.Building;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.util.AesUtil;
import platform.PlatformServer;

/** What the platform sends (program list, registration answer) is fetched, stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDataTest {
    // as the platform sends it: data is the list of NewProgramBean (one a day)
    static final String PROGRAM_LIST = "[{\"date\":\"2025-01-01\",\"schedule\":[{\"beginTime\":\"08:00:00\",\"endTime\":\"20:00:00\","
            + "\"programs\":[{\"code\":\"PG001\",\"duration\":\"00:10:00\",\"backgroundMaterial\":\"/iotFile/program/bg.png\",\"backgroundColor\":\"#000000\","
            + "\"components\":[{\"code\":\"C001\",\"typeCode\":\"text\",\"width\":1920,\"height\":120,\"offsetX\":0,\"offsetY\":0,"
            + "\"config\":{\"animation\":\"固定\",\"fontColor\":\"#FFFFFF\",\"fontSize\":48},\"materials\":[{\"text\":\"欢迎光临\"}]},"
            + "{\"code\":\"C002\",\"typeCode\":\"image\",\"width\":1920,\"height\":960,\"offsetX\":0,\"offsetY\":120,"
            + "\"config\":{\"transitionPeriod\":10},\"materials\":[{\"fileUrl\":\"/iotFile/program/welcome.png\",\"fileLength\":692,\"duration\":0}]}]}]}]}]";
    static final String REGISTER = "{\"projectCode\":\"P001\",\"projectName\":\"示例商场\",\"building\":["
            + "{\"code\":\"B001\",\"name\":\"1号楼\",\"floor\":[{\"code\":\"F001\",\"name\":\"1F\",\"order\":1,\"machine\":["
            + "{\"code\":\"D001\",\"name\":\"信发屏1\",\"machineTypeName\":\"信发\",\"attribute\":\"0\"}]},"
            + "{\"code\":\"F002\",\"name\":\"2F\",\"order\":2,\"machine\":[]}]},"
            + "{\"code\":\"B002\",\"name\":\"2号楼\",\"floor\":[]}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer server;
    File data;

    @Before
    public void startPlatform() throws Exception {
        data = tmp.newFolder("data");
        int port = TestSupport.freePort();
        server = TestSupport.serve(data, port);
        TestSupport.saveDevice(port, "D001", null);
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    @Test
    public void programListIsFetchedStoredAndReadBack() throws Exception {
        TestSupport.answer(data, "getScheduleByMachineCode", PROGRAM_LIST);
        Map<String, String> bigFiles = new HashMap<>();
        AtomicBoolean done = new AtomicBoolean();
        ScreenSaverData.getProgramList(null, () -> done.set(true), bigFiles);
        TestSupport.waitFor("an answer", done::get);

        assertTrue(server.requests.contains("GET /api/msg/v1/web/getScheduleByMachineCode?code=D001"));
        assertEquals(2, bigFiles.size());
        assertTrue(bigFiles.containsKey("/iotFile/program/welcome.png"));
        assertTrue(bigFiles.containsKey("/iotFile/program/bg.png"));
        List<NewProgramBean> list = ScreenSaverData.getScreenSaverList(1);
        assertEquals(1, list.size());
        NewProgramBean.schedule schedule = list.get(0).getSchedule().get(0);
        assertEquals("08:00:00", schedule.getBeginTime());
        assertEquals("20:00:00", schedule.getEndTime());
        NewProgramBean.programs program = schedule.getPrograms().get(0);
        assertEquals("PG001", program.getCode());
        assertEquals("/iotFile/program/bg.png", program.getBackgroundMaterial());
        List<NewProgramBean.components> components = program.getComponents();
        assertEquals("text", components.get(0).getTypeCode());
        assertEquals("#FFFFFF", components.get(0).getConfig().getFontColor());
        assertEquals("欢迎光临", components.get(0).getMaterials().get(0).getText());
        assertEquals("image", components.get(1).getTypeCode());
        assertEquals(120, components.get(1).getOffsetY());
        assertEquals("/iotFile/program/welcome.png", components.get(1).getMaterials().get(0).getFileUrl());
        assertEquals(692, components.get(1).getMaterials().get(0).getFileLength());
        assertTrue(ScreenSaverData.isProgramList());
    }

    @Test
    public void encryptedProgramListIsDecryptedAndAFailedFetchKeepsTheStoredOne() throws Exception {
        TestSupport.answer(data, "getScheduleByMachineCode", "\"" + AesUtil.encrypt(PROGRAM_LIST) + "\"");
        Map<String, String> bigFiles = new HashMap<>();
        AtomicBoolean done = new AtomicBoolean();
        ScreenSaverData.getProgramList(null, () -> done.set(true), bigFiles);
        TestSupport.waitFor("an answer", done::get);
        assertTrue(bigFiles.containsKey("/iotFile/program/welcome.png"));
        assertEquals("PG001", ScreenSaverData.getScreenSaverList(1).get(0).getSchedule().get(0).getPrograms().get(0).getCode());

        // platform gone: the listener is still told, the stored list stays
        server.stop();
        AtomicBoolean failed = new AtomicBoolean();
        ScreenSaverData.getProgramList(null, () -> failed.set(true), new HashMap<>());
        TestSupport.waitFor("an answer", failed::get);
        server.start();
        assertEquals("PG001", ScreenSaverData.getScreenSaverList(1).get(0).getSchedule().get(0).getPrograms().get(0).getCode());
    }

    @Test
    public void registerAnswerIsStoredAsBuildingsWithFloorsAndMachines() throws Exception {
        TestSupport.answer(data, "register", REGISTER);
        AtomicBoolean done = new AtomicBoolean();
        FloorData.getDeviceOptionsNew("REGKEY", null, () -> done.set(true));
        TestSupport.waitFor("an answer", done::get);

        assertTrue(server.requests.contains("GET /api/device/v1/client/register?code=REGKEY"));
        assertEquals("P001", FloorData.getMallCode());
        assertEquals("示例商场", FloorData.getMallName());
        List<Building> buildings = FloorData.getBuildingList();
        assertEquals(2, buildings.size());
        assertEquals("1号楼", buildings.get(0).getName());
        List<Building.Floor> floors = FloorData.getFloorListByBuildingCode("B001");
        assertEquals(2, floors.size());
        assertEquals("2F", floors.get(1).getName());
        assertEquals(2, floors.get(1).getOrder());
        Building.Machine machine = floors.get(0).getMachine().get(0);
        assertEquals("D001", machine.getCode());
        assertEquals("信发", machine.getMachineTypeName());
        assertTrue(FloorData.getFloorListByBuildingCode("B002").isEmpty());
        // the device screen's choice picks the floor out of the stored list
        DeviceData.saveDeviceInfo("building_code", "B001");
        DeviceData.saveDeviceInfo("floor_code", "F002");
        assertEquals("2F", FloorData.getDeviceFloorName());
    }
}
